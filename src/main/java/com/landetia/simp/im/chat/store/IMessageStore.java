package com.landetia.simp.im.chat.store;

import com.landetia.simp.im.chat.Message;

import java.util.List;

/**
 * 消息存储，由MessageManager的调用者提供。
 */
public interface IMessageStore {

	/**
	 * @return the id of the new record
	 */
	int addMessage(Message message) throws MessageStoreException;

	void updateMessageStatus(int id, int status) throws MessageStoreException;

	void clear() throws MessageStoreException;

	/**
	 * Clears the messages to and from one user.
	 */
	void clear(String uid) throws MessageStoreException;

	void deleteMessage(int id) throws MessageStoreException;

	List<Message> getMessages(String uid, int startId, int len) throws MessageStoreException;
}
