/*
 * Holds a single session string through a getter and setter.
 */
package com.landetia.digilink.pojo;

public class LoginResponse {
	private String session;

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}
}
