/*
 * Mutable chat message record with sender and recipient UIDs, a Style and fields for each kind of
 * content. stringToStyle turns a style name back into the enum.
 */
package com.landetia.simp.im.chat;

import com.landetia.simp.UID;

/**
 * 聊天消息。status：0 正常，1 发送前，2 发送失败。
 */
public class Message {
	public enum Style {
		text, image, audio, url, location
	}

	/**
	 * Zero until a store such as MemoryMessageStore.addMessage assigns one.
	 */
	private int id;
	private int status;
	private UID fromUID;
	private UID toUID;
	/**
	 * New messages are text until setStyle changes them.
	 */
	private Style style = Style.text;
	private String subject;
	private String body;
	private String thumb;
	private String url;
	private String image;
	private String audio;
	private String addr;
	private float x;
	private float y;

	/**
	 * The style named by the text that sendMessage writes; unknown text gives text.
	 */
	public static Style stringToStyle(String style) {
		// The match is exact and case-sensitive, so "image" gives image while "Image" or null fall
		// back to text.
		for (Style s : Style.values()) {
			if (s.name().equals(style))
				return s;
		}
		return Style.text;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public UID getFromUID() {
		return fromUID;
	}

	public void setFromUID(UID fromUID) {
		this.fromUID = fromUID;
	}

	public UID getToUID() {
		return toUID;
	}

	public void setToUID(UID toUID) {
		this.toUID = toUID;
	}

	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
