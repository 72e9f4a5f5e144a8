/*
 * Runs a TcpConnect client against a SimpServer started on a free local port, with users alice and
 * bob. Listeners and callbacks feed one shared queue, which next() drains with a three-second
 * wait, and a second queue gets the tag of each packet the after-listeners see sent. The tests
 * cover the handshake, login, reply timeouts, send filters and packet decoding from a raw socket.
 * The last tests run chat messages through MessageManager and MemoryMessageStore. The queues are
 * fields, so JUnit makes a fresh pair for each test.
 */
package com.landetia.simp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landetia.simp.exception.NoResponseException;
import com.landetia.simp.exception.NotConnectedException;
import com.landetia.simp.exception.SimpException;
import com.landetia.simp.im.chat.IMessageListener;
import com.landetia.simp.im.chat.Message;
import com.landetia.simp.im.chat.MessageManager;
import com.landetia.simp.im.chat.store.MessageStoreException;
import com.landetia.simp.net.Connection;
import com.landetia.simp.net.ConnectionConfiguration;
import com.landetia.simp.net.tcp.TcpConnect;
import com.landetia.simp.packet.Packet;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import chat.MemoryMessageStore;
import server.SimpServer;

public class SimpJobsTest {
	private SimpServer server;
	/**
	 * The port the server really bound, read back after it was started on port 0.
	 */
	private int port;
	/** What the listeners saw, in order. */
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
	/** The ids of the packets that the after-listeners saw sent. */
	private final BlockingQueue<String> sent = new LinkedBlockingQueue<String>();

	@Before
	public void startServer() throws Exception {
		Map<String, String> users = new HashMap<String, String>();
		users.put("alice", "secret");
		users.put("bob", "secret");
		// Port 0 lets the operating system pick a free port, so runs don't clash over a fixed
		// number.
		server = new SimpServer(0, users);
		port = server.getPort();
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	private Object next() throws InterruptedException {
		// Returns null when nothing comes within three seconds, so a missing event fails the
		// assertion instead of hanging the test.
		return events.poll(3, TimeUnit.SECONDS);
	}

	/**
	 * Builds and connects a client with keep-alive off and a 500 ms reply timeout. Connection
	 * events go to the shared queue as strings, and every sent packet's tag goes to the sent
	 * queue.
	 */
	private TcpConnect connect(String user, String password, int port) {
		ConnectionConfiguration config = new ConnectionConfiguration();
		config.setHost("127.0.0.1");
		config.setPort(port);
		config.setDomain("digilink");
		config.setUsername(user);
		config.setPassword(password);
		config.setResource("test");
		config.setKeepAliveInterval(0);
		config.setPacketReplyTimeout(500);
		TcpConnect connection = new TcpConnect(config);
		connection.addConnectionListener(new IConnectionListener() {
			public void connected(Connection c) {
				events.add("connected");
			}

			public void connectionFailed(Connection c, Exception e) {
				events.add("failed");
			}

			public void connectionClosed(Connection c) {
				events.add("closed");
			}

			public void connectionClosedOnError(Connection c, Exception e) {
				events.add("closedOnError");
			}

			public void reconnectingIn(Connection c, int seconds) {
			}

			public void reconnectionSuccessful(Connection c) {
			}

			public void reconnectionFailed(Connection c, Exception e) {
			}
		});
		connection.addPacketAfterListener(new IPacketFilter() {
			// Accepting every packet lets the after-listener record each one sent, the handshake
			// included.
			public boolean accept(Packet packet) {
				return true;
			}
		}, new IPacketAfterListener() {
			public void afterPacket(Packet packet) {
				sent.add(packet.getTag());
			}
		});
		// Listeners are registered before connect, so the first events, "connected" or "failed",
		// are not missed.
		connection.connect();
		return connection;
	}

	private final IPacketReceivedListener replies = new IPacketReceivedListener() {
		public void receivedPacket(Packet packet) {
			// Records only the reply's type, which is enough to tell result from error.
			events.add(packet.getType());
		}
	};

	private final IExceptionCallback errors = new IExceptionCallback() {
		public void callback(SimpException e) {
			// The exception object itself goes on the queue, so tests can check its class.
			events.add(e);
		}
	};

	private static void awaitStatus(Connection connection, Connection.Status status) throws InterruptedException {
		// Polls up to 100 times at 20 ms, about two seconds, then checks the status once more so a
		// timeout fails with the status it saw.
		for (int i = 0; i < 100 && connection.getStatus() != status; i++)
			Thread.sleep(20);
		assertEquals(status, connection.getStatus());
	}

	/** Threads that wait for a reply timeout to come due. */
	private static int timeoutThreads() {
		// Counts the threads that have a frame in a ScheduledThreadPoolExecutor's delay queue,
		// that is, scheduled-executor workers waiting for their next task.
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().endsWith("ScheduledThreadPoolExecutor$DelayedWorkQueue")) {
					n++;
					// Counts each thread only once, however many matching frames its stack has.
					break;
				}
		return n;
	}

	@Test
	public void connectLoginAndDisconnect() throws Exception {
		// Taken before connecting, so the final check compares against the threads that already
		// existed.
		int timeoutThreads = timeoutThreads();
		TcpConnect connection = connect("alice", "secret", port);
		assertEquals("connected", next());
		assertEquals(Connection.Status.SHAKED, connection.getStatus());
		// The first packet the client sends is the stream_shake handshake.
		assertEquals("stream_shake", sent.poll(3, TimeUnit.SECONDS));
		connection.login(replies, errors);
		// A successful login reply comes back with type result.
		assertEquals(Packet.Type.result, next());
		awaitStatus(connection, Connection.Status.AUTHENTICATED);
		// the reply came: no NoResponseException when the reply timeout passes
		assertNull(events.poll(800, TimeUnit.MILLISECONDS));
		connection.disconnect();
		assertEquals("closed", next());
		assertEquals(Connection.Status.CLOSED, connection.getStatus());
		// no reply timeout is pending: the thread that runs them ends
		Thread.sleep(1500);
		// Having no more waiting threads than at the start shows the disconnect left none behind.
		assertTrue(timeoutThreads() <= timeoutThreads);
	}

	@Test
	public void wrongPasswordGetsTheErrorReply() throws Exception {
		TcpConnect connection = connect("alice", "wrong", port);
		assertEquals("connected", next());
		connection.login(replies, errors);
		// A wrong password gets a reply of type error through the same listener.
		assertEquals(Packet.Type.error, next());
		Thread.sleep(100);
		// A failed login leaves the connection at SHAKED rather than AUTHENTICATED.
		assertEquals(Connection.Status.SHAKED, connection.getStatus());
	}

	@Test
	public void noServerFailsAndAGoneServerClosesOnError() throws Exception {
		// Binding and then closing a socket gives a port that nothing listens on, so the connect
		// attempt is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		connect("alice", "secret", closed.getLocalPort());
		assertEquals("failed", next());
		connect("alice", "secret", port);
		assertEquals("connected", next());
		// Losing the server while connected is reported as closedOnError, not closed.
		server.close();
		assertEquals("closedOnError", next());
	}

	@Test
	public void noReplyWithinTheTimeout() throws Exception {
		TcpConnect connection = connect("alice", "secret", port);
		assertEquals("connected", next());
		Packet unanswered = new Packet("unknown");
		// The filter matches the reply by packet id. No reply comes, so after the 500 ms reply
		// timeout the error callback gets a NoResponseException.
		connection.sendPacket(unanswered, new PacketIdFilter(unanswered.getId()), replies, errors);
		assertTrue(next() instanceof NoResponseException);
	}

	@Test
	public void beforeListenerKeepsAPacketBackAndAfterListenersSeeWhatWasSent() throws Exception {
		TcpConnect connection = connect("alice", "secret", port);
		assertEquals("connected", next());
		// A before-listener that returns true keeps back any packet whose id is "held".
		connection.addPacketBeforeListener(new PacketIdFilter("held"), new IPacketBeforeListener() {
			public boolean beforePacket(Packet packet) {
				return true;
			}
		});
		connection.sendPacket(new Packet("held", "held", Packet.Type.set), null);
		connection.sendPacket(new Packet("ping"), null);
		// After the handshake, only "ping" is seen sent; the held packet never reaches the
		// after-listeners.
		assertEquals("stream_shake", sent.poll(3, TimeUnit.SECONDS));
		assertEquals("ping", sent.poll(3, TimeUnit.SECONDS));
		assertNull(sent.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void readerReadsBackEveryField() throws Exception {
		// A bare server socket stands in for the server, so the test writes raw packet bytes and
		// no handshake reply comes.
		ServerSocket raw = new ServerSocket(0);
		TcpConnect connection = connect("alice", "secret", raw.getLocalPort());
		Socket peer = raw.accept();
		connection.addPacketReceivedListener(new PacketIdFilter("big"), new IPacketReceivedListener() {
			public void receivedPacket(Packet packet) {
				events.add(packet);
			}
		});
		StringBuilder text = new StringBuilder();
		// GBK stores each of these characters in two bytes, so the 3000 of them give a body over
		// 6000 bytes.
		for (int i = 0; i < 3000; i++)
			text.append("字");
		Packet sent = new Packet("big", "message", Packet.Type.get);
		sent.setToUID(new UID("bob", "digilink", "phone"));
		sent.setCharsetName("GBK");
		sent.setJsonBody(new JSONObject().put("body", text));
		assertTrue(sent.toBytes().length > 6000);
		// The peer sends the encoded packet straight back to the client to see it parsed field by
		// field.
		peer.getOutputStream().write(sent.toBytes());
		assertEquals("connected", next());
		Packet read = (Packet) next();
		assertEquals("message", read.getTag());
		assertEquals(Packet.Type.get, read.getType());
		// No sender was set, so the sender field reads back as null.
		assertNull(read.getFromUID());
		assertEquals("bob@digilink/phone", read.getToUID().toString());
		assertEquals("json", read.getFormat());
		assertEquals("GBK", read.getCharsetName());
		assertEquals(text.toString(), read.getJsonBody().getString("body"));
		// a packet that can't be read closes the connection
		peer.getOutputStream().write("x#message#bogus#-#-#json#UTF-8#0##".getBytes("UTF-8"));
		// The bad packet brings closedOnError, not a normal close.
		assertEquals("closedOnError", next());
		peer.close();
		raw.close();
	}

	/**
	 * Sent events become text such as "alice sent 0", made from the user and the message status.
	 * Failures put the exception on the queue, and received messages go on as objects.
	 */
	private IMessageListener messageEvents(final String who) {
		return new IMessageListener() {
			public void messageSent(Message message) {
				events.add(who + " sent " + message.getStatus());
			}

			public void messageFailedi(Message message, Exception e) {
				events.add(e);
			}

			public void messageReceived(Message message) {
				events.add(message);
			}
		};
	}

	/**
	 * Logs in with no error callback and waits until the status reaches AUTHENTICATED.
	 */
	private TcpConnect loggedIn(String user) throws Exception {
		TcpConnect connection = connect(user, "secret", port);
		assertEquals("connected", next());
		connection.login(replies, null);
		assertEquals(Packet.Type.result, next());
		awaitStatus(connection, Connection.Status.AUTHENTICATED);
		return connection;
	}

	private static Message message(String text) {
		Message message = new Message();
		// Every message built here goes from alice to bob, both with resource "test".
		message.setFromUID(new UID("alice", "digilink", "test"));
		message.setToUID(new UID("bob", "digilink", "test"));
		message.setBody(text);
		return message;
	}

	@Test
	public void chatMessageReachesTheOtherSide() throws Exception {
		MemoryMessageStore aliceStore = new MemoryMessageStore();
		MemoryMessageStore bobStore = new MemoryMessageStore();
		TcpConnect alice = loggedIn("alice");
		MessageManager aliceMessages = new MessageManager(alice, aliceStore);
		aliceMessages.addMessageListener(messageEvents("alice"));
		// Bob's side has its own manager and store, and reports to the same queue.
		new MessageManager(loggedIn("bob"), bobStore).addMessageListener(messageEvents("bob"));

		Message sent = message("hello");
		// Sets every optional field, so the check below shows each one survives the trip.
		sent.setStyle(Message.Style.location);
		sent.setSubject("s");
		sent.setThumb("t");
		sent.setUrl("u");
		sent.setImage("i");
		sent.setAudio("a");
		sent.setAddr("addr");
		sent.setX(-1.5f);
		sent.setY(2.5f);
		aliceMessages.sendMessage(sent);
		Object first = next();
		Object second = next();
		// The sent event and bob's receipt come on different connections in either order, so the
		// test sorts them. A delivered message has status 0.
		assertEquals("alice sent 0", first instanceof Message ? second : first);
		Message received = (Message) (first instanceof Message ? first : second);
		assertEquals(Message.Style.location, received.getStyle());
		assertEquals("alice@digilink/test", received.getFromUID().toString());
		assertEquals("bob@digilink/test", received.getToUID().toString());
		// Joins the received fields with spaces, so one comparison covers them all.
		assertEquals("hello s t u i a addr -1.5 2.5", received.getBody() + " " + received.getSubject() + " " + received.getThumb() + " "
				+ received.getUrl() + " " + received.getImage() + " " + received.getAudio() + " " + received.getAddr() + " " + received.getX() + " " + received.getY());
		// Bob's store keeps the received message under the sender's address.
		assertEquals(1, bobStore.getMessages("alice@digilink/test", 0, 10).size());

		aliceMessages.sendMessage(message("second"));
		// Drains this send's two events, so later reads don't see them.
		next();
		next();
		// Alice's store gives the second sent message id 2, which the conversation query returns
		// first.
		assertEquals(2, aliceMessages.getMessages("bob@digilink/test", 2, 5).get(0).getId());
		// Deleting id 1 leaves one message in the conversation with bob.
		aliceMessages.deleteMessage(1);
		assertEquals(1, aliceMessages.getMessages("bob@digilink/test", 0, 5).size());
		// clear with an address empties only that one conversation.
		aliceMessages.clear("bob@digilink/test");
		assertEquals(0, aliceMessages.getMessages("bob@digilink/test", 0, 5).size());
		aliceStore.addMessage(message("kept"));
		// clear with no address empties the whole store, even a message added straight to it.
		aliceMessages.clear();
		assertEquals(0, aliceStore.getMessages("alice@digilink/test", 0, 5).size());

		// a failed send marks the message 2
		alice.disconnect();
		assertEquals("closed", next());
		Message lost = message("lost");
		aliceMessages.sendMessage(lost);
		// Sending while disconnected reaches messageFailedi with a NotConnectedException.
		assertTrue(next() instanceof NotConnectedException);
		assertEquals(2, lost.getStatus());
	}

	@Test
	public void aFailingStoreSendsNothing() throws Exception {
		MessageManager aliceMessages = new MessageManager(loggedIn("alice"), new MemoryMessageStore() {
			@Override
			public synchronized int addMessage(Message message) throws MessageStoreException {
				throw new MessageStoreException("full");
			}
		});
		aliceMessages.addMessageListener(messageEvents("alice"));
		new MessageManager(loggedIn("bob"), new MemoryMessageStore()).addMessageListener(messageEvents("bob"));
		aliceMessages.sendMessage(message("never"));
		// The store's exception reaches messageFailedi.
		assertTrue(next() instanceof MessageStoreException);
		// Nothing else follows: no sent event for alice and no message for bob.
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));
	}
}
