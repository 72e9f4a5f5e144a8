/*
 * Callers put packets into a 128-slot queue through writePacket, and a daemon writer thread takes
 * them in order and writes each one's bytes to the socket output stream. A packet is not written
 * when firePacketBeforeListeners returns true. An optional keep-alive thread queues a ping when
 * nothing has been written for the configured interval. lastActive is shared: the writer sets it
 * after each write, and the keep-alive thread reads it.
 */
package com.landetia.simp.net.tcp;

import com.landetia.io.StreamUtil;
import com.landetia.log.Logger;
import com.landetia.simp.IExceptionCallback;
import com.landetia.simp.UID;
import com.landetia.simp.exception.ConnectionException;
import com.landetia.simp.exception.NotConnectedException;
import com.landetia.simp.exception.SimpException;
import com.landetia.simp.packet.Packet;
import com.landetia.util.concurrent.ArrayBlockingQueueWithShutdown;

import java.io.IOException;
import java.io.OutputStream;

public class PacketWriter {
	private static final Logger logger = Logger.getLog(PacketWriter.class);
	/**
	 * Set by shutdown on the caller's thread and read by writePacket and the writer and keep-alive
	 * threads.
	 */
	private volatile boolean done;
	private Thread keepAliveThread;
	/**
	 * Starts at construction, so the first ping can go only once the interval has passed since
	 * then or since the last write.
	 */
	private long lastActive = System.currentTimeMillis(); //最后一次发包时间
	private TcpConnect tcpConnect;
	private OutputStream os;
	private Thread writerThread;
	private ArrayBlockingQueueWithShutdown<PacketWrapper> queue;

	/**
	 * 创建写指令包对象。
	 * @param tcpConnection TCP连接
	 * @throws IOException IO异常
	 */
	public PacketWriter(TcpConnect tcpConnection) throws IOException {
		super();
		this.tcpConnect = tcpConnection;
		os = this.tcpConnect.getSocket().getOutputStream();
		writerThread = new WriterThread();
		writerThread.setName("SIMPPacketWriter!");
		writerThread.setDaemon(true);

		// 长度为128的发送的队列
		queue = new ArrayBlockingQueueWithShutdown<PacketWrapper>(128);
	}

	/**
	 * 关闭写线程。
	 */
	public void shutdown() {
		// done is set first so writePacket refuses new packets with NotConnectedException.
		done = true;
		writerThread = null;
		queue.shutdown();
	}

	/**
	 * 启动写指令包线程。
	 */
	public void startup() {
		done = false;
		writerThread.start();
		queue.start();
	}

	/**
	 * 发送包。
	 * @param packet 指令包对象
	 * @throws NotConnectedException IO流关闭异常
	 */
	public void writePacket(Packet packet, IExceptionCallback exceptionCallback) throws NotConnectedException {
		// A refused packet and an interrupt while waiting for room in a full queue are both
		// reported as NotConnectedException, and the packet is not queued.
		if (done)
			throw new NotConnectedException();
		try {
			queue.put(new PacketWrapper(packet, exceptionCallback));
		} catch (InterruptedException e) {
			throw new NotConnectedException();
		}
	}

	/**
	 * 启动心跳线程
	 */
	void startKeepAliveProcess() {
		int keepAliveInterval = tcpConnect.getConnectionConfiguration().getKeepAliveInterval();
		// A zero or negative interval starts no keep-alive thread.
		if (keepAliveInterval > 0) {
			KeepAliveTask task = new KeepAliveTask(keepAliveInterval);
			this.keepAliveThread = new Thread(task);
			// The task compares its own thread with keepAliveThread, so a task replaced by a later
			// call stops at its next check.
			task.setThread(this.keepAliveThread);
			this.keepAliveThread.setDaemon(true);
			this.keepAliveThread.setName("SIMPPingThread");
			this.keepAliveThread.start();
		}
	}

	/**
	 * 发送心跳异步线程。
	 */
	private class KeepAliveTask implements Runnable {
		private Thread thread;
		private int delay;

		public KeepAliveTask(int delay) {
			this.delay = delay;
		}

		protected void setThread(Thread thread) {
			this.thread = thread;
		}

		@Override
		public void run() {
			logger.info("已启动指令包-------心跳-------线程！");

			// sleep 30秒再发
			try {
				// An interrupt only ends this first wait early.
				Thread.sleep(30000L);
			} catch (InterruptedException e1) {
			}

			while (!done && keepAliveThread == thread) {
				// A ping is sent only when idle. With a 60000 ms interval and a last write 45000
				// ms ago, nothing is sent and the next check comes 60000 ms later. Pings go
				// through writePacket and their failures are ignored.
				if (System.currentTimeMillis() - lastActive >= delay) {
					try {
						Packet pingPacket = new Packet("ping");
						pingPacket.setToUID(new UID("",tcpConnect.getConnectionConfiguration().getDomain(),""));
						writePacket(pingPacket, null);
					} catch (Exception e) {
					}
				}
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
				}
			}
			logger.info("已停止指令包-------心跳-------线程！");
		}
	}
	
	class WriterThread extends Thread{
		
		@Override
		public void run() {
			try {
				PacketWrapper packetWrapper = null;
				try {
					logger.info("已启动指令包-------写-------线程！");
					while (!done) {
						packetWrapper = queue.take();
						// A null result is skipped and the loop checks done again.
						if (packetWrapper != null){
							sendPacket(packetWrapper.packet);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					logger.warn("从队列获取数据时，中断异常！");
					if(packetWrapper != null && packetWrapper.exceptionCallback != null){
						packetWrapper.exceptionCallback.callback(new SimpException("从队列获取数据时，中断异常！"));
					}
				} catch (Exception e) {
					if (!done) {
						logger.error("写指令包时，网络异常，通知上层关闭连接通道！", e);
						tcpConnect.notifyConnectionError(e);
					} else {
						logger.warn("往输出流写数据时，网络异常，但网络已正常关闭！", e);
					}
					// Only the packet being sent at the failure gets a callback; packets still
					// queued are dropped by clear without one.
					if(packetWrapper != null && packetWrapper.exceptionCallback != null){
						packetWrapper.exceptionCallback.callback(new ConnectionException("发送指令包时，网络异常！"));
					}
				}
			} finally {
				queue.clear();
				StreamUtil.close(os);
			}
			logger.info("已停止指令包-------写-------线程！");
		}

		private void sendPacket(Packet packet) throws IOException {
			// When a before-listener consumes the packet, nothing is written, lastActive is
			// unchanged and after-listeners are not called.
			if (!tcpConnect.firePacketBeforeListeners(packet)) {
				byte[] bytes = packet.toBytes();
				if (bytes != null&& bytes.length > 0)
					os.write(bytes);

				// 调试消息
				if (logger.isDebugEnable()){
					logger.debug("已发送数据包：" + new String(bytes, "utf-8"));
				}

				lastActive = System.currentTimeMillis();
				tcpConnect.firePacketAfterListeners(packet);
			}
		}
	}

	/**
	 * Pairs a packet with its sender's callback so the writer thread can report a failed send.
	 */
	class PacketWrapper{
		Packet packet;
		IExceptionCallback exceptionCallback;
		PacketWrapper(Packet packet, IExceptionCallback exceptionCallback){
			this.packet = packet;
			this.exceptionCallback = exceptionCallback;
		}
	}
}
