/*
 * Links a Connection to an IMessageStore for chat messages. The constructor registers two
 * listeners filtered to "message" packets. The after-listener sets the stored status to 0 and
 * reports the message as sent. The received-listener builds a Message from the JSON body, notifies
 * listeners, then stores it. sendMessage first stores the message with status 1 to obtain its id,
 * then serialises its fields to JSON and sends the packet; a JSON or send failure notifies
 * listeners and sets status 2.
 */
package com.landetia.simp.im.chat;

import com.landetia.log.Logger;
import com.landetia.simp.IExceptionCallback;
import com.landetia.simp.IPacketAfterListener;
import com.landetia.simp.IPacketReceivedListener;
import com.landetia.simp.PacketMessageFilter;
import com.landetia.simp.UID;
import com.landetia.simp.exception.SimpException;
import com.landetia.simp.im.chat.store.IMessageStore;
import com.landetia.simp.im.chat.store.MessageStoreException;
import com.landetia.simp.net.Connection;
import com.landetia.simp.packet.Packet;
import com.landetia.util.JsonUtil;
import com.landetia.util.StringUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
	private static final Logger logger = Logger.getLog(MessageManager.class);
	
	private Connection connection;
	
	private IMessageStore messageStore;
	
	/**
	 * Copy-on-write means each dispatch loop iterates a snapshot, so listeners may add or remove
	 * themselves during a callback; adding the same listener twice has no effect.
	 */
	private Set<IMessageListener> messageListeners;
	
	public MessageManager(Connection connection, IMessageStore messageStore) {
		this.connection = connection;
		this.messageStore = messageStore;
		
		messageListeners = new CopyOnWriteArraySet<IMessageListener>();
		
		// Each MessageManager registers its own pair of listeners, so two managers on one
		// connection would both handle every message packet.
		initPacketListener();
	}
	
	private void initPacketListener() {
		connection.addPacketAfterListener(new PacketMessageFilter(), new IPacketAfterListener() {
			
			@Override
			public void afterPacket(Packet packet) {
				// Recovers the Message attached in sendMessage, whose id was set from the store
				// before the packet was sent.
				Message message = (Message) packet.getTransientObject();
				
				try {
					// A store failure here is only logged; listeners are still told the message
					// was sent.
					messageStore.updateMessageStatus(message.getId(), 0);
				} catch (MessageStoreException e) {
					logger.error("更新消息的状态为STATUS_NORMAL状态时，存储异常！");
				}
				
				for (IMessageListener messageListener : messageListeners) {
					messageListener.messageSent(message);
				}
			}
		});
		
		connection.addPacketReceivedListener(new PacketMessageFilter(), new IPacketReceivedListener() {
			
			@Override
			public void receivedPacket(Packet packet) {
				UID fromUID = packet.getFromUID();
				UID toUID = packet.getToUID();
				JSONObject jsonBody = packet.getJsonBody();
				// Absent keys fall back to "text", empty strings or 0.0f.
				String style = JsonUtil.getString(jsonBody, "style", "text");
				String subject = JsonUtil.getString(jsonBody, "subject", "");
				String body = JsonUtil.getString(jsonBody, "body", "");
				String thumb = JsonUtil.getString(jsonBody, "thumb", "");
				String url = JsonUtil.getString(jsonBody, "url", "");
				String image = JsonUtil.getString(jsonBody, "image", "");
				String audio = JsonUtil.getString(jsonBody, "audio", "");
				String addr = JsonUtil.getString(jsonBody, "addr", "");
				float x = JsonUtil.getFloat(jsonBody, "x", 0.0f);
				float y = JsonUtil.getFloat(jsonBody, "y", 0.0f);
				
				Message message = new Message();
				message.setStatus(0);
				message.setFromUID(fromUID);
				message.setToUID(toUID);
				message.setStyle(Message.stringToStyle(style));
				message.setSubject(subject);
				message.setBody(body);
				message.setThumb(thumb);
				message.setUrl(url);
				message.setImage(image);
				message.setAudio(audio);
				message.setAddr(addr);
				message.setX(x);
				message.setY(y);
				
				// Listeners are notified before storing, so they see the message even when
				// addMessage fails.
				for (IMessageListener messageListener : messageListeners) {
					messageListener.messageReceived(message);
				}
				
				try {
					messageStore.addMessage(message);
				} catch (MessageStoreException e) {
					logger.error("收到消息并往存储当中新增记录，存储异常！");
				}
			}
		});
	}
	
	public void addMessageListener(IMessageListener messageListener) {
		messageListeners.add(messageListener);
	}
	
	public void deleteMessageListener(IMessageListener messageListener) {
		messageListeners.remove(messageListener);
	}
	
	public void sendMessage(final Message message) {
		try {
			// The status is stored as 1 and stays there until the after-listener sets it to 0 or a
			// failure sets it to 2.
			message.setStatus(1);
			int msgId = messageStore.addMessage(message);
			message.setId(msgId);
		} catch (MessageStoreException e) {
			// When storing fails, nothing is sent and no status is updated, because the message
			// has no id yet.
			for (IMessageListener messageListener : messageListeners) {
				messageListener.messageFailedi(message, e);
			}
			return;
		}
		
		// The "message" tag makes both PacketMessageFilter listeners match this packet.
		Packet messagePacket = new Packet("message");
		messagePacket.setTransientObject(message);
		messagePacket.setFromUID(message.getFromUID());
		messagePacket.setToUID(message.getToUID());
		
		JSONObject jsonBody = new JSONObject();
		try {
			// Style is always written; the other fields are written only when StringUtil.isValid
			// accepts them.
			jsonBody.put("style", message.getStyle());
			if (StringUtil.isValid(message.getSubject())) {
				jsonBody.put("subject", message.getSubject());
			}
			if (StringUtil.isValid(message.getBody())) {
				jsonBody.put("body", message.getBody());
			}
			if (StringUtil.isValid(message.getAudio())) {
				jsonBody.put("audio", message.getAudio());
			}
			if (StringUtil.isValid(message.getUrl())) {
				jsonBody.put("url", message.getUrl());
			}
			if (StringUtil.isValid(message.getThumb())) {
				jsonBody.put("thumb", message.getThumb());
			}
			if (StringUtil.isValid(message.getImage())) {
				jsonBody.put("image", message.getImage());
			}
			// Coordinates of 0 are left out, matching the receiver's 0 default.
			if (message.getX() != 0) {
				jsonBody.put("x", message.getX());
			}
			if (message.getY() != 0) {
				jsonBody.put("y", message.getY());
			}
			if (StringUtil.isValid(message.getAddr())) {
				jsonBody.put("addr", message.getAddr());
			}
		} catch (JSONException e) {
			for (IMessageListener messageListener : messageListeners) {
				// Listeners get a bare SimpException rather than the JSONException itself.
				messageListener.messageFailedi(message, new SimpException());
			}
			try {
				// Uses the id assigned from addMessage above to mark the stored record with status
				// 2.
				messageStore.updateMessageStatus(message.getId(), 2);
			} catch (MessageStoreException e1) {
				logger.error("更新消息的状态为STATUS_FAIL状态时，存储异常！");
			}
			
			return;
		}
		
		messagePacket.setJsonBody(jsonBody);
		
		// The callback covers only the failure path; success is reported by the after-listener
		// registered in initPacketListener.
		connection.sendPacket(messagePacket, new IExceptionCallback() {
			@Override
			public void callback(SimpException e) {
				for (IMessageListener messageListener : messageListeners) {
					messageListener.messageFailedi(message, e);
				}
				try {
					messageStore.updateMessageStatus(message.getId(), 2);
				} catch (MessageStoreException e1) {
					logger.error("更新消息的状态为STATUS_FAIL状态时，存储异常！");
				}
			}
		});
	}
	
	/**
	 * 清空消息
	 */
	public void clear() throws MessageStoreException {
		messageStore.clear();
	}
	
	/**
	 * 清空某个人的消息
	 */
	public void clear(String uid) throws MessageStoreException {
		messageStore.clear(uid);
	}
	
	/**
	 * 删除某条消息
	 */
	public void deleteMessage(int id) throws MessageStoreException {
		messageStore.deleteMessage(id);
	}
	
	/**
	 * 获取某个人的消息
	 */
	public List<Message> getMessages(String uid, int startId, int len) throws MessageStoreException {
		// startId and len are passed to the store unchanged, so the store defines how paging
		// works.
		return messageStore.getMessages(uid, startId, len);
	}
}
