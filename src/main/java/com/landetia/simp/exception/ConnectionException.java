/*
 * Connection-related SimpException, optionally carrying a message passed to the superclass.
 */
package com.landetia.simp.exception;

public class ConnectionException extends SimpException {
	
	public ConnectionException() {
		super();
	}
	
	public ConnectionException(String msg) {
		super(msg);
	}

}
