/*
 * Gives a boolean verdict for each packet passed to it.
 */
package com.landetia.simp;

import com.landetia.simp.packet.Packet;

/**
 * 在数据包(packet)发送之前对其进行处理
 */
public interface IPacketBeforeListener {

	boolean beforePacket(Packet packet);
	
}
