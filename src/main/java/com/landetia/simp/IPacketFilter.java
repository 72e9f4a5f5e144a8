/*
 * Packet predicate, registered together with a listener so the listener sees only matching
 * packets.
 */
package com.landetia.simp;

import com.landetia.simp.packet.Packet;

public interface IPacketFilter {

	/**
	 * @return 返回true表示通过过滤条件，否则当前的数据包或数据流无法通过该过滤条件
	 */
	boolean accept(Packet packet);
	
}
