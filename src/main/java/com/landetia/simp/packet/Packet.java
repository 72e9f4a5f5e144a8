/*
 * Command packet with an id, tag, type, optional sender and recipient, and a JSON body. setFrom
 * and setTo read header text, mapping ABSENT to no UID. toBytes writes the text header in UTF-8
 * followed by the body in charsetName. transientObject travels only inside the process and never
 * enters the bytes.
 */
package com.landetia.simp.packet;

import com.landetia.simp.UID;
import com.landetia.util.UniqueID;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 指令包。字节格式：id#tag#type#from#to#format#charset#bodyLength## 之后是body按charset编码的字节。
 * 读方在第一个"##"处结束协议头，所以任何字段都不能为空：没有from或to时写ABSENT。
 */
public class Packet {
	public enum Type {
		set, get, result, error
	}

	/** from或to缺省时协议头中的占位字段 */
	public static final String ABSENT = "-";

	private String id;
	private String tag;
	private Type type;
	private UID fromUID;
	private UID toUID;
	private String format = "json";
	private String charsetName = "UTF-8";
	private JSONObject jsonBody;
	/** 仅在本地携带，不发送 */
	private transient Object transientObject;

	/**
	 * A new packet gets a generated id and type set.
	 */
	public Packet(String tag) {
		this(UniqueID.nextString(), tag, Type.set);
	}

	public Packet(String id, String tag, Type type) {
		this.id = id;
		this.tag = tag;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getTag() {
		return tag;
	}

	public Type getType() {
		return type;
	}

	/**
	 * @param from the header's text form; ABSENT gives no UID
	 */
	public void setFrom(String from) {
		// Text other than ABSENT goes through UID.parse, so empty text also yields null.
		fromUID = ABSENT.equals(from) ? null : UID.parse(from);
	}

	public void setTo(String to) {
		toUID = ABSENT.equals(to) ? null : UID.parse(to);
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

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getCharsetName() {
		return charsetName;
	}

	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}

	public JSONObject getJsonBody() {
		return jsonBody;
	}

	public void setJsonBody(JSONObject jsonBody) {
		this.jsonBody = jsonBody;
	}

	public Object getTransientObject() {
		return transientObject;
	}

	public void setTransientObject(Object transientObject) {
		this.transientObject = transientObject;
	}

	/**
	 * @return exactly what PacketReader reads: the header, then the body in charsetName
	 */
	public byte[] toBytes() {
		try {
			// A null body becomes zero bytes, so the header then ends with #0##.
			byte[] body = jsonBody == null ? new byte[0] : jsonBody.toString().getBytes(charsetName);
			// The length is counted in encoded bytes, not characters: a body of {"b":"你好"} is 14
			// bytes in UTF-8. With id 7, tag login, no from and to UID("", "digilink", "") and a
			// 2-byte body {}, the header is 7#login#set#-#digilink#json#UTF-8#2##.
			String head = id + '#' + tag + '#' + type + '#' + (fromUID == null ? ABSENT : fromUID) + '#'
					+ (toUID == null ? ABSENT : toUID) + '#' + format + '#' + charsetName + '#' + body.length + "##";
			// The header is always UTF-8, whatever charsetName the body uses.
			byte[] headBytes = head.getBytes("UTF-8");
			byte[] bytes = new byte[headBytes.length + body.length];
			System.arraycopy(headBytes, 0, bytes, 0, headBytes.length);
			System.arraycopy(body, 0, bytes, headBytes.length, body.length);
			return bytes;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("不支持的字符集：" + charsetName, e);
		}
	}
}
