/*
 * Accepts only packets tagged "message", the tag MessageManager gives outgoing chat packets.
 */
package com.landetia.simp;

import com.landetia.simp.packet.Packet;
import com.landetia.util.StringUtil;

public class PacketMessageFilter implements IPacketFilter {
	
	public PacketMessageFilter() {
	}

	@Override
	public boolean accept(Packet packet) {
		return StringUtil.equals("message", packet.getTag());
	}

}
