/*
 * Reads packets from the socket input stream one after another on a daemon thread and hands each
 * one to the connection's received listeners. Each packet starts with a text header of
 * '#'-separated fields that ends with "##". The header is read byte by byte into a reused buffer.
 * A body of the length the header gives follows; it is decoded in the header's charset and parsed
 * as JSON. Any read, protocol, header or JSON error ends the thread and is reported to the
 * connection, and the input stream is passed to StreamUtil.close when the thread ends.
 */
package com.landetia.simp.net.tcp;

import com.landetia.io.StreamUtil;
import com.landetia.log.Logger;
import com.landetia.simp.exception.SimpException;
import com.landetia.simp.packet.Packet;
import com.landetia.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketReader {
	private static final Logger logger = Logger.getLog(PacketReader.class);
	/**
	 * Volatile because shutdown sets it on another thread while the reader checks it between
	 * packets. The error handler also reads it to tell a requested shutdown from a network
	 * failure.
	 */
	private volatile boolean done;
	private TcpConnect tcpConnect;
	private InputStream is;
	private Thread threadReader;
	/**
	 * Holds the header bytes of one packet. Its capacity limits header length and also sets the
	 * largest body chunk read at once; it is cleared after each packet.
	 */
	private ByteBuffer byteBuffer;

	/**
	 * 创建读对象。
	 * @param tcpConnect tcp消息通道连接
	 * @throws IOException IO错误
	 */
	public PacketReader(TcpConnect tcpConnect) throws IOException {
		super();
		this.tcpConnect = tcpConnect;
		is = this.tcpConnect.getSocket().getInputStream();
		// The thread is only created here and is started by startup. A Thread can be started once,
		// so startup cannot be repeated on the same reader.
		threadReader = new ThreadReader();
		threadReader.setName("SIMPPacketReaderThread");
		threadReader.setDaemon(true);
		byteBuffer = ByteBuffer.allocate(5012);
	}

	/**
	 * 启动指令读包线程。
	 */
	public void startup() {
		done = false;
		threadReader.start();
	}

	/**
	 * 关闭读指令包线程。
	 */
	public void shutdown() {
		// Only the flag is set, so a thread blocked in read stays blocked until the stream yields
		// data or fails.
		done = true;
		threadReader = null;
	}

	/**
	 * 异步线程内读操作。
	 * @return 返回读取到得消息封装对象
	 * @throws IOException 读取输入流出错
	 * @throws SimpException 协议错误
	 * @throws JSONException body不是合法的JSON
	 */
	private Packet parsePacket() throws IOException, SimpException, JSONException {
		Packet packet = null;
		boolean parsed = false;
		byte tmpb;
		int read;
		// 逐字节读取协议头，直到遇到连续的"##"
		do {
			read = is.read();
			if (read < 0)
				throw new EOFException("读取协议头时，输入流已结束！");
			tmpb = (byte) read;
			if (!byteBuffer.hasRemaining())
				throw new IllegalArgumentException("协议头长度超出缓冲区容量(" + byteBuffer.capacity() + ")！");
			byteBuffer.put(tmpb);
			if (tmpb == '#') {
				read = is.read();
				if (read < 0)
					throw new EOFException("读取协议头时，输入流已结束！");
				tmpb = (byte) read;
				if (!byteBuffer.hasRemaining())
					throw new IllegalArgumentException("协议头长度超出缓冲区容量(" + byteBuffer.capacity() + ")！");
				byteBuffer.put(tmpb);
				if (tmpb == '#') {
					// ##
					break;
				}
			}
		} while (!parsed);
		
		int length = byteBuffer.position();
		((Buffer) byteBuffer).flip();
		byte[] b = new byte[length];
		byteBuffer.get(b);
		String head = StringUtil.toString(b, "UTF-8");
		String[] headArray = StringUtil.toStringArray(head, '#', true);
		// The header needs at least eight fields, taken by position 0 to 7; any further fields are
		// ignored.
		if(headArray == null || headArray.length < 8)
			throw new IllegalArgumentException("协议头参数个数必须>=8，当前个数不合法(" + head + ")！");

		String id = headArray[0];
		String tag = headArray[1];
		String type = headArray[2];
		String from = headArray[3];
		String to = headArray[4];
		String format = headArray[5];
		String charsetName = headArray[6];
		String bodyLength = headArray[7];
		
		Packet.Type enumType;
		if (StringUtil.equals("set", type))
			enumType = Packet.Type.set;
		else if (StringUtil.equals("get", type))
			enumType = Packet.Type.get;
		else if (StringUtil.equals("result", type))
			enumType = Packet.Type.result;
		else if (StringUtil.equals("error", type))
			enumType = Packet.Type.error;
		else
			throw new IllegalArgumentException("协议头中的操作类型字段不合法(" + type + ")！");
		
		// A digit string too large for an int makes parseInt throw NumberFormatException, which is
		// an IllegalArgumentException and ends the thread like the checks above.
		if(!StringUtil.isDigits(bodyLength))
			throw new IllegalArgumentException("协议头中的body长度字段不合法(" + bodyLength + ")，必须为整数！");
		int intBodyLength = Integer.parseInt(bodyLength);
		// body中获取json对象
		if (intBodyLength > 0) {
			// The body is read in chunks no larger than the buffer capacity. A length of 12000
			// with capacity 5012 asks for 5012, 5012, then 1976 bytes, with more reads if read
			// returns fewer.
			int chunkSize = Math.min(intBodyLength, byteBuffer.capacity());
			ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(chunkSize);
			byte[] chunk = new byte[chunkSize];
			// 一次read可能读不满，循环读取直到读够body长度
			int offset = 0;
			while (offset < intBodyLength) {
				// Each read asks for no more than the bytes still missing, so bytes of the next
				// packet's header are never consumed here.
				int count = is.read(chunk, 0, Math.min(chunk.length, intBodyLength - offset));
				if (count < 0)
					throw new EOFException("读取body时，输入流已结束！");
				bodyStream.write(chunk, 0, count);
				offset += count;
			}
			b = bodyStream.toByteArray();
			// An unknown charset name throws UnsupportedEncodingException, an IOException, so it
			// is handled like a network error.
			String bodyStr = new String(b, charsetName);
			JSONObject jsonBody;
			packet = new Packet(id, tag, enumType);
			packet.setFrom(from);
			packet.setTo(to);
			packet.setFormat(format);
			packet.setCharsetName(charsetName);
			jsonBody = new JSONObject(bodyStr);
			packet.setJsonBody(jsonBody);
		} else {
			packet = new Packet(id, tag, enumType);
			packet.setFrom(from);
			packet.setTo(to);
			packet.setFormat(format);
			packet.setCharsetName(charsetName);
		}
		
		((Buffer) byteBuffer).clear();
		parsed = true;
		// 调试消息
		if (logger.isDebugEnable()){
			if(packet != null) {
				byte[] bytes = packet.toBytes();
				logger.debug("已接收数据包：" + new String(bytes, "utf-8"));
			}
		}

		return packet;
	}

	/**
	 * 异步执行读指令包线程。
	 */
	private class ThreadReader extends Thread {
		
		@Override
		public void run() {
			logger.info("已启动指令包-------读-------线程！");
			try {
				// Parsing and listener dispatch share this one thread, so a slow listener delays
				// reading the next packet.
				while (!done) {
					Packet packet = parsePacket();
					if (packet != null) {
						// 调用onPacketReceivedListener回调接口
						tcpConnect.firePacketReceivedListeners(packet);
					}

				}
			} catch (IOException e) {
				// After shutdown, a read that fails because the socket closed is expected and only
				// logged.
				if (!done) {
					logger.error("读指令包时，网络异常，通知上层关闭连接通道！", e);
					tcpConnect.notifyConnectionError(e);
				} else {
					logger.warn("从输入流读数据时，网络异常，但网络已正常关闭！", e);
				}
			} catch (SimpException e) {
				// Protocol, header and JSON errors end the thread after logging, and the stream
				// can't be read past them, so the connection is closed as on a network error.
				logger.error("读指令包时，协议异常！", e);
				tcpConnect.notifyConnectionError(e);
			} catch (IllegalArgumentException e) {
				logger.error("读指令包时，参数错误！", e);
				tcpConnect.notifyConnectionError(e);
			} catch (JSONException e) {
				logger.error("读指令包时，解析协议异常！", e);
				tcpConnect.notifyConnectionError(e);
			} finally {
				StreamUtil.close(is);
			}
			logger.info("已停止指令包-------读-------线程！");
		}
	}
}
