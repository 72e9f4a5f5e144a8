/*
 * Checked base exception that every exception type shown here extends; it can carry a message.
 */
package com.landetia.simp.exception;

public class SimpException extends Exception {

	public SimpException() {
		super();
	}
	
	public SimpException(String msg) {
		super(msg);
	}

}
