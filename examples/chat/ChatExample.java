/*
 * Runs a two-user chat smoke test against a SIMP server. connectAndLogin builds a configuration,
 * connects and logs in, then blocks until the first login reply or five seconds. main logs in
 * alice and then bob, attaches a receive listener to bob through a MessageManager backed by
 * MemoryMessageStore, and has alice send one text message. It then waits up to five seconds for
 * bob's listener, prints both connection states, disconnects both and exits with a code that says
 * whether the message arrived.
 */
package chat;

import com.landetia.log.Logger;
import com.landetia.simp.IPacketReceivedListener;
import com.landetia.simp.UID;
import com.landetia.simp.im.chat.IMessageListener;
import com.landetia.simp.im.chat.Message;
import com.landetia.simp.im.chat.MessageManager;
import com.landetia.simp.net.ConnectionConfiguration;
import com.landetia.simp.net.tcp.TcpConnect;
import com.landetia.simp.packet.Packet;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The library's example: alice and bob connect to a SIMP server and log in, alice sends bob a chat
 * message through MessageManager, and bob prints what he received.
 * Arguments: host port (default 127.0.0.1 18010); the users alice:secret and bob:secret.
 */
public class ChatExample {

	/**
	 * The domain and resource set here are the same ones main puts in the UIDs, so
	 * username@digilink/example is the text form of each logged-in user's address.
	 */
	static TcpConnect connectAndLogin(String host, int port, String user, String password) throws InterruptedException {
		ConnectionConfiguration config = new ConnectionConfiguration();
		config.setHost(host);
		config.setPort(port);
		config.setDomain("digilink");
		config.setUsername(user);
		config.setPassword(password);
		config.setResource("example");
		TcpConnect connection = new TcpConnect(config);
		connection.connect();
		// Counted down by the first packet the login listener receives, whatever that packet says,
		// so any reply ends the wait.
		final CountDownLatch reply = new CountDownLatch(1);
		connection.login(new IPacketReceivedListener() {
			@Override
			public void receivedPacket(Packet packet) {
				reply.countDown();
			}
		}, null);
		// The await result is discarded: the connection is returned after the reply or after five
		// seconds, whichever comes first.
		reply.await(5, TimeUnit.SECONDS);
		return connection;
	}

	public static void main(String[] args) throws Exception {
		Logger.level = Logger.ERROR;
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 18010;
		TcpConnect alice = connectAndLogin(host, port, "alice", "secret");
		TcpConnect bob = connectAndLogin(host, port, "bob", "secret");

		// Bob's listener is set up before alice sends, so bob is already listening when the
		// message can first arrive.
		final CountDownLatch received = new CountDownLatch(1);
		MessageManager bobMessages = new MessageManager(bob, new MemoryMessageStore());
		bobMessages.addMessageListener(new IMessageListener() {
			public void messageSent(Message message) {
			}

			public void messageFailedi(Message message, Exception e) {
			}

			public void messageReceived(Message message) {
				System.out.println("bob received from " + message.getFromUID() + ": " + message.getBody());
				received.countDown();
			}
		});

		Message message = new Message();
		// Both UIDs use the node, domain and resource that connectAndLogin configured for each
		// user.
		message.setFromUID(new UID("alice", "digilink", "example"));
		message.setToUID(new UID("bob", "digilink", "example"));
		message.setBody("你好, bob!");
		new MessageManager(alice, new MemoryMessageStore()).sendMessage(message);

		// True only if bob's messageReceived ran within five seconds; it decides the exit code
		// below.
		boolean ok = received.await(5, TimeUnit.SECONDS);
		System.out.println("alice: " + alice.getStatus() + ", bob: " + bob.getStatus());
		alice.disconnect();
		bob.disconnect();
		// Exit code 0 means bob received the message in time, 1 means he did not.
		System.exit(ok ? 0 : 1);
	}
}
