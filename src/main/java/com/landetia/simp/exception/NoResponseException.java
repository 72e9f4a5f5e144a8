/*
 * SimpException subtype with no message, told apart only by its type.
 */
package com.landetia.simp.exception;

public class NoResponseException extends SimpException {

	public NoResponseException() {
	}

}
