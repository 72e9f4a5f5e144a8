/*
 * Stand-in for the SIMP server that TcpConnect talks to, which no machine here has: a small
 * working server on loopback that speaks the packet format of PacketReader and Packet.toBytes.
 * It answers user_login with a result packet of the same id for a known username and password
 * (the users are given when it starts) and with an error packet otherwise, forwards each "message"
 * packet from a logged-in user to the connection logged in as the node of its "to", and ignores
 * stream_shake, ping and every other tag.
 *
 * Start it: mvn -q compile exec:java -Dexec.classpathScope=compile -Dexec.mainClass=server.SimpServer
 *           -Dexec.args="18010 alice:secret bob:secret"   (port 0: any free port)
 */
package server;

import com.landetia.simp.packet.Packet;
import com.landetia.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SimpServer {
	private final ServerSocket serverSocket;
	private final Map<String, String> users;
	/** username -> the output of the connection logged in as that user */
	private final Map<String, OutputStream> online = new ConcurrentHashMap<String, OutputStream>();
	private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();

	public SimpServer(int port, Map<String, String> users) throws IOException {
		this.users = users;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket socket = serverSocket.accept();
						// a connection accepted while close() runs is dropped, not left open
						synchronized (sockets) {
							if (serverSocket.isClosed())
								socket.close();
							sockets.add(socket);
						}
						new Thread() {
							@Override
							public void run() {
								serve(socket);
							}
						}.start();
					}
				} catch (IOException e) {
					// closed
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Closes the server and drops every connection. */
	public void close() throws IOException {
		synchronized (sockets) {
			serverSocket.close();
			for (Socket socket : sockets)
				socket.close();
		}
	}

	private void serve(Socket socket) {
		String user = null;
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			Packet packet;
			while ((packet = read(in)) != null) {
				if ("user_login".equals(packet.getTag())) {
					JSONObject body = packet.getJsonBody();
					String username = body.optString("username");
					boolean known = users.containsKey(username) && users.get(username).equals(body.optString("password"));
					Packet reply = new Packet(packet.getId(), "user_login", known ? Packet.Type.result : Packet.Type.error);
					if (known) {
						user = username;
						online.put(user, out);
					} else {
						reply.setJsonBody(new JSONObject().put("msg", "用户名或密码错误"));
					}
					write(out, reply);
				} else if ("message".equals(packet.getTag()) && user != null && packet.getToUID() != null) {
					OutputStream to = online.get(packet.getToUID().getNode());
					if (to != null)
						write(to, packet);
				}
			}
		} catch (Exception e) {
			// the connection ends
		} finally {
			if (user != null)
				online.remove(user);
			sockets.remove(socket);
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static void write(OutputStream out, Packet packet) throws IOException {
		synchronized (out) {
			out.write(packet.toBytes());
			out.flush();
		}
	}

	/**
	 * Reads one packet: the header up to "##", then bodyLength bytes; null at the end of the stream.
	 */
	private static Packet read(InputStream in) throws Exception {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int previous = -1;
		int b;
		while ((b = in.read()) >= 0 && !(b == '#' && previous == '#')) {
			head.write(b);
			previous = b;
		}
		if (b < 0)
			return null;
		String[] fields = StringUtil.toStringArray(head.toString("UTF-8"), '#', true);
		Packet packet = new Packet(fields[0], fields[1], Packet.Type.valueOf(fields[2]));
		packet.setFrom(fields[3]);
		packet.setTo(fields[4]);
		packet.setFormat(fields[5]);
		packet.setCharsetName(fields[6]);
		byte[] body = new byte[Integer.parseInt(fields[7])];
		new DataInputStream(in).readFully(body);
		if (body.length > 0)
			packet.setJsonBody(new JSONObject(new String(body, fields[6])));
		return packet;
	}

	public static void main(String[] args) throws IOException {
		Map<String, String> users = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++)
			users.put(args[i].substring(0, args[i].indexOf(':')), args[i].substring(args[i].indexOf(':') + 1));
		SimpServer server = new SimpServer(Integer.parseInt(args[0]), users);
		System.out.println("SIMP stand-in on 127.0.0.1:" + server.getPort() + ", users " + users.keySet());
		// the acceptor is a daemon: keep the program running until it is stopped
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
		}
	}
}
