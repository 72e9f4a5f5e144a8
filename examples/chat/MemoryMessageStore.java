/*
 * Keeps messages in an insertion-ordered list and guards every method with the instance lock, so
 * MessageManager callbacks on other threads can share one store. addMessage gives each message the
 * next id, and the lookup and removal methods scan the whole list, matching by id or by comparing
 * a uid string with the text of the message's sender or recipient.
 */
package chat;

import com.landetia.simp.im.chat.Message;
import com.landetia.simp.im.chat.store.IMessageStore;
import com.landetia.simp.im.chat.store.MessageStoreException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A small in-memory IMessageStore, the kind that MessageManager's caller hands in. A uid matches
 * the text of a message's from or to UID.
 */
public class MemoryMessageStore implements IMessageStore {
	private final List<Message> messages = new ArrayList<Message>();
	/**
	 * Starts at 1 and only grows, so ids are never reused, even after deleteMessage or clear.
	 */
	private int nextId = 1;

	/**
	 * Writes the id into the caller's Message and stores that same object, so later status updates
	 * are visible to whoever holds it.
	 */
	@Override
	public synchronized int addMessage(Message message) throws MessageStoreException {
		message.setId(nextId);
		messages.add(message);
		return nextId++;
	}

	/**
	 * Sets the status on every stored message with this id; an unknown id changes nothing.
	 */
	@Override
	public synchronized void updateMessageStatus(int id, int status) throws MessageStoreException {
		for (Message message : messages) {
			if (message.getId() == id)
				message.setStatus(status);
		}
	}

	@Override
	public synchronized void clear() throws MessageStoreException {
		messages.clear();
	}

	@Override
	public synchronized void clear(String uid) throws MessageStoreException {
		for (Iterator<Message> it = messages.iterator(); it.hasNext();) {
			if (matches(it.next(), uid))
				it.remove();
		}
	}

	@Override
	public synchronized void deleteMessage(int id) throws MessageStoreException {
		for (Iterator<Message> it = messages.iterator(); it.hasNext();) {
			if (it.next().getId() == id)
				it.remove();
		}
	}

	/**
	 * Scans in insertion order and keeps at most len matches with id at or above startId. With ids
	 * 1 to 5 all matching, startId 2 and len 2 give ids 2 and 3; a len of 0 or less gives an empty
	 * list.
	 */
	@Override
	public synchronized List<Message> getMessages(String uid, int startId, int len) throws MessageStoreException {
		List<Message> found = new ArrayList<Message>();
		for (Message message : messages) {
			if (found.size() < len && message.getId() >= startId && matches(message, uid))
				found.add(message);
		}
		return found;
	}

	/**
	 * uid must be the UID text such as bob@digilink/example, since it is compared with
	 * String.valueOf of each UID.
	 */
	private static boolean matches(Message message, String uid) {
		return uid.equals(String.valueOf(message.getFromUID())) || uid.equals(String.valueOf(message.getToUID()));
	}
}
