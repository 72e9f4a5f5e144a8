/*
 * Lifecycle callbacks for a Connection: established, failed, closed normally or on error, a
 * reconnect countdown in seconds, and reconnection success or failure.
 */
package com.landetia.simp;

import com.landetia.simp.net.Connection;

public interface IConnectionListener {
	
	public void connected(Connection connection);
	
	public void connectionFailed(Connection connection, Exception e);
	
	public void connectionClosed(Connection connection);
	
	public void connectionClosedOnError(Connection connection, Exception e);
	
	public void reconnectingIn(Connection connection, int seconds);
	
	public void reconnectionSuccessful(Connection connection);
	
	public void reconnectionFailed(Connection connection, Exception e);
}
