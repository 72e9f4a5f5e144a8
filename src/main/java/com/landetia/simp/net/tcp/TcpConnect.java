package com.landetia.simp.net.tcp;

import com.landetia.io.StreamUtil;
import com.landetia.log.Logger;
import com.landetia.simp.IConnectionListener;
import com.landetia.simp.IExceptionCallback;
import com.landetia.simp.IPacketFilter;
import com.landetia.simp.IPacketReceivedListener;
import com.landetia.simp.PacketIdFilter;
import com.landetia.simp.UID;
import com.landetia.simp.exception.NoResponseException;
import com.landetia.simp.exception.NotConnectedException;
import com.landetia.simp.net.Connection;
import com.landetia.simp.net.ConnectionConfiguration;
import com.landetia.simp.packet.Packet;
import com.landetia.util.StringUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class TcpConnect extends Connection {
	private static final Logger logger = Logger.getLog(TcpConnect.class);
	private Socket socket;
	private PacketReader packetReader;
	private PacketWriter packetWriter;
	/**
	 * A single thread runs every reply timeout, so timeout callbacks execute one at a time and a
	 * slow one delays the rest. It ends a second after the last pending timeout has run.
	 */
	private final ScheduledThreadPoolExecutor removeCallbacksService = new ScheduledThreadPoolExecutor(1);

	/**
	 * {@link TcpConnect} 的构造器。
	 * @param connectionConfiguration
	 *            连接配置
	 */
	public TcpConnect(ConnectionConfiguration connectionConfiguration) {
		super(connectionConfiguration);
		removeCallbacksService.setKeepAliveTime(1, TimeUnit.SECONDS);
		removeCallbacksService.allowCoreThreadTimeOut(true);
	}

	@Override
	public void connect() {
		String host = connectionConfiguration.getHost();
		int port = connectionConfiguration.getPort();
		try {
			// socket和server建立连接。
			SocketAddress remoteAddr = new InetSocketAddress(host, port);
			SocketFactory socketFactory = connectionConfiguration.getSocketFactory();
			if (socketFactory == null) {
				socket = new Socket();
			} else {
				socket = socketFactory.createSocket();
			}
			// With a timeout of 0, Socket.connect waits without limit.
			socket.connect(remoteAddr, connectionConfiguration.getConnectTimeout());
			// Both stream wrappers take their streams from the socket, so they are created only
			// after connect succeeds.
			packetWriter = new PacketWriter(this);
			packetWriter.startup();
			packetWriter.startKeepAliveProcess();
			packetReader = new PacketReader(this);
			packetReader.startup();
			status = Status.CONNECTED;
			callConnectedListener();
			logger.info("已连接服务器(host=" + host + ";port=" + port + ")！");

			// 主动发送初始化握手包
			Packet shakePacket = new Packet("stream_shake");
			shakePacket.setToUID(new UID("", connectionConfiguration.getDomain(), ""));
			JSONObject shakeBody = new JSONObject();
			shakeBody.put("version", "1.0");
			shakePacket.setJsonBody(shakeBody);
			sendPacket(shakePacket, null, null, null);
			// SHAKED is set as soon as the handshake is queued; no reply is awaited.
			status = Status.SHAKED;
		} catch (Exception e) {
			// Any failure, including during handshake setup, goes to listeners instead of being
			// thrown. Threads already started are shut down and the socket is closed.
			logger.error("无法连接服务器(host=" + host + ";port=" + port + ")，请检查网络！", e);
			callConnectionFailedListener(e);
			if (packetWriter != null) {
				packetWriter.shutdown();
			}
			if (packetReader != null){
				packetReader.shutdown();
			}
			StreamUtil.close(socket);
		}
	}

	@Override
	public void login(IPacketReceivedListener packetReceivedListener, IExceptionCallback exceptionCallback) {
		final Packet login = new Packet("user_login");
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("mechanism", "PLAIN");
			jsonBody.put("username", connectionConfiguration.getUsername());
			jsonBody.put("password", connectionConfiguration.getPassword());
			jsonBody.put("resource", connectionConfiguration.getResource());
		} catch (JSONException e) {
			// A JSON failure is only printed, and the login is still sent with whatever fields
			// were set.
			e.printStackTrace();
		}
		login.setJsonBody(jsonBody);
		IPacketFilter packetFilter = new PacketIdFilter(login.getId());

		// 登录成功，那么将状态改为已登录
		putPacketReceivedListener(new IPacketFilter() {
			@Override
			public boolean accept(Packet packet) {
				return StringUtil.equals(login.getId(), packet.getId()) && packet.getType() == Packet.Type.result;
			}
		}, new IPacketReceivedListener() {
			@Override
			public void receivedPacket(Packet packet) {
				status = Status.AUTHENTICATED;
			}
		}, null);

		// The status listener was registered before sending, so a fast reply cannot be missed.
		// Both listeners match the login id and are removed when their reply comes, or after the
		// reply timeout; only a result type sets AUTHENTICATED.
		sendPacket(login, packetFilter, packetReceivedListener, exceptionCallback);
	}

	@Override
	public synchronized void disconnect() {
		if (packetReader == null)	// 未连接或已关闭
			return;
		// Both sides are shut down before the socket closes. The read and write errors that the
		// close provokes then see done set, so they are logged as warnings instead of reported as
		// connection errors. The reader goes first: the writer thread closes its stream, and with it
		// the socket, as soon as it stops.
		packetReader.shutdown();
		packetWriter.shutdown();
		packetReader = null;
		try {
			socket.close();
			socket = null;
		} catch (IOException e) {
			logger.error("主动断开网络连接时，网络IO错误！", e);
		}
		status = Status.CLOSED;
		callConnectionClosedListener();
	}

	@Override
	public void sendPacket(final Packet packet, final IPacketFilter packetFilter, final IPacketReceivedListener packetListener, final IExceptionCallback exceptionCallback) {
		// A reply listener is registered only when both a filter and a listener are given, before
		// the packet is queued, so a fast reply cannot be missed.
		IPacketReceivedListener replyListener = null;
		if (packetFilter != null && packetListener != null) {
			replyListener = putPacketReceivedListener(packetFilter, packetListener, exceptionCallback);
		}
		try {
			// Not being connected maps to NoResponseException here, but to NotConnectedException
			// in the two-argument variant.
			packetWriter.writePacket(packet, exceptionCallback);
		} catch (NotConnectedException e) {
			// The packet was never sent: its reply listener goes, so the timeout reports nothing more.
			if (replyListener != null)
				removePacketReceivedListener(replyListener);
			if (exceptionCallback != null)
				exceptionCallback.callback(new NoResponseException());
		}
	}

	private IPacketReceivedListener putPacketReceivedListener(final IPacketFilter packetFilter, final IPacketReceivedListener packetListener, final IExceptionCallback exceptionCallback) {
		final int timeout = connectionConfiguration.getPacketReplyTimeout();
		// 收到响应即移除监听，响应只回调一次
		final IPacketReceivedListener replyListener = new IPacketReceivedListener() {
			@Override
			public void receivedPacket(Packet packet) {
				if (removePacketReceivedListener(this))
					packetListener.receivedPacket(packet);
			}
		};
		// 超时后移除监听，若尚未收到响应则回调无响应异常
		removeCallbacksService.schedule(new Runnable() {
			@Override
			public void run() {
				boolean removed = removePacketReceivedListener(replyListener);
				if (removed && exceptionCallback != null){
					exceptionCallback.callback(new NoResponseException());
				}
			}
		}, timeout, TimeUnit.MILLISECONDS);

		addPacketReceivedListener(packetFilter, replyListener);
		return replyListener;
	}

	@Override
	public void sendPacket(Packet packet, IExceptionCallback exceptionCallback) {
		try {
			packetWriter.writePacket(packet, exceptionCallback);
		} catch (NotConnectedException e) {
			if (exceptionCallback != null)
				exceptionCallback.callback(new NotConnectedException());
		}
	}

	/**
	 * @return socket
	 */
	public Socket getSocket() {
		return socket;
	}

	/**
	 * This runs on whichever reader or writer thread failed. Closing the socket makes the other
	 * thread's blocked I/O fail, and because its done flag is now set, that thread only logs.
	 */
	synchronized void notifyConnectionError(Exception error) {
		if (packetReader == null)	// 已关闭
			return;
		packetWriter.shutdown();
		packetReader.shutdown();
		packetReader = null;
		try {
			socket.close();
			socket = null;
		} catch (IOException e) {
			// If close throws, socket keeps its reference, but status still becomes CLOSED.
			logger.error("异常断开网络连接时，网络IO错误！", e);
		}
		status = Status.CLOSED;
		callConnectionClosedOnErrorListener(error);
	}

	/**
	 * 调用连接成功的监听接口。
	 */
	void callConnectedListener() {
		// Each listener runs in its own try, so one failure does not skip the rest.
		for (IConnectionListener connectionListener : connectionListeners) {
			try {
				connectionListener.connected(this);
			} catch (Exception e) {
				logger.error("回调网络正常连接成功时，报错！", e);
			}
		}
	}

	/**
	 * 调用连接失败的监听接口。
	 */
	void callConnectionFailedListener(Exception error) {
		for (IConnectionListener connectionListener : connectionListeners) {
			try {
				connectionListener.connectionFailed(this, error);
			} catch (Exception e) {
				logger.error("回调网络正常连接成功时，报错！", e);
			}
		}
	}

	/**
	 * 调用正常关闭的监听接口。
	 */
	void callConnectionClosedListener() {
		for (IConnectionListener connectionListener : connectionListeners) {
			try {
				connectionListener.connectionClosed(this);
			} catch (Exception e) {
				logger.error("回调网络正常关闭时，报错！", e);
			}
		}
	}

	/**
	 * 调用异常关闭的监听接口。
	 */
	void callConnectionClosedOnErrorListener(Exception error) {
		for (IConnectionListener connectionListener : connectionListeners) {
			try {
				connectionListener.connectionClosedOnError(this, error);
			} catch (Exception e) {
				logger.error("回调网络异常关闭时，报错！", e);
			}
		}
	}
}
