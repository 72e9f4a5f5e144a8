/*
 * Mutable settings read by Connection subclasses: the server address, login identity, an optional
 * SocketFactory and three timing values. Only the timing values have defaults; host and the
 * credentials start null and port starts 0.
 */
package com.landetia.simp.net;

import javax.net.SocketFactory;

/**
 * 连接配置。时间单位均为毫秒；keepAliveInterval不大于0时不发心跳。
 */
public class ConnectionConfiguration {
	private String host;
	private int port;
	private String domain;
	private String username;
	private String password;
	private String resource;
	/** null: a plain Socket */
	private SocketFactory socketFactory;
	/**
	 * 10000 ms, that is 10 seconds.
	 */
	private int connectTimeout = 10000;
	/**
	 * 60000 ms, a heartbeat once a minute unless set to 0 or less.
	 */
	private int keepAliveInterval = 60000;
	/**
	 * 10000 ms, the reply wait for a sent packet.
	 */
	private int packetReplyTimeout = 10000;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public SocketFactory getSocketFactory() {
		return socketFactory;
	}

	public void setSocketFactory(SocketFactory socketFactory) {
		this.socketFactory = socketFactory;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getKeepAliveInterval() {
		return keepAliveInterval;
	}

	public void setKeepAliveInterval(int keepAliveInterval) {
		this.keepAliveInterval = keepAliveInterval;
	}

	public int getPacketReplyTimeout() {
		return packetReplyTimeout;
	}

	public void setPacketReplyTimeout(int packetReplyTimeout) {
		this.packetReplyTimeout = packetReplyTimeout;
	}
}
