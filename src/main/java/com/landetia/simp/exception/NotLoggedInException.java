/*
 * SimpException subtype with no message, told apart only by its type.
 */
package com.landetia.simp.exception;

public class NotLoggedInException extends SimpException {

	public NotLoggedInException() {
	}

}
