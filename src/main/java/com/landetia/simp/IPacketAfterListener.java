/*
 * Packet callback; MessageManager registers one and treats each call as a message sent.
 */
package com.landetia.simp;

import com.landetia.simp.packet.Packet;

public interface IPacketAfterListener {

	void afterPacket(Packet packet);
	
}
