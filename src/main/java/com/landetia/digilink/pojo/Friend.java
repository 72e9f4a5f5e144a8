/*
 * Roster entry holding the nick that RosterAdapter shows and the friend's UID text.
 */
package com.landetia.digilink.pojo;

public class Friend {
	private String nick;
	/** 好友的连接地址(UID文本) */
	private String uid;

	public Friend(String nick, String uid) {
		this.nick = nick;
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}
}
