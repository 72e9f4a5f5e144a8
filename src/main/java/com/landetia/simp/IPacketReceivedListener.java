/*
 * Incoming packet callback; MessageManager builds, reports and stores chat messages from them.
 */
package com.landetia.simp;

import com.landetia.simp.packet.Packet;

public interface IPacketReceivedListener {

	void receivedPacket(Packet packet);
	
}
