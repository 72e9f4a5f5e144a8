/*
 * Receives chat message events from MessageManager: sent, failed together with the cause, and
 * received.
 */
package com.landetia.simp.im.chat;

public interface IMessageListener {
	public void messageSent(Message message);
	
	public void messageFailedi(Message message, Exception e);
	
	public void messageReceived(Message message);
	
}
