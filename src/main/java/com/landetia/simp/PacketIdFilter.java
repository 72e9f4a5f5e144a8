/*
 * Accepts only packets whose id equals the id fixed at construction, compared through
 * StringUtil.equals.
 */
package com.landetia.simp;

import com.landetia.simp.packet.Packet;
import com.landetia.util.StringUtil;

public class PacketIdFilter implements IPacketFilter {
	String id;
	
	public PacketIdFilter(String id) {
		this.id = id;
	}

	@Override
	public boolean accept(Packet packet) {
		return StringUtil.equals(id, packet.getId());
	}

}
