/*
 * Checked error thrown by IMessageStore methods, with or without a message.
 */
package com.landetia.simp.im.chat.store;

/**
 * 消息存储出错。
 */
public class MessageStoreException extends Exception {

	public MessageStoreException() {
		super();
	}

	public MessageStoreException(String msg) {
		super(msg);
	}
}
