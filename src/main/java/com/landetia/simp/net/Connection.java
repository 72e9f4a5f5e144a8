/*
 * Base for message-channel connections. Subclasses supply connect, login, disconnect and the two
 * sendPacket forms, and update the shared status field, which starts CLOSED. Received, before and
 * after listeners are each stored with their filter in a concurrent map keyed by the listener, and
 * the fire methods call a listener only when its filter accepts the packet. Because the maps are
 * keyed by listener, adding the same listener again replaces its filter instead of registering it
 * twice.
 */
package com.landetia.simp.net;

import com.landetia.simp.IConnectionListener;
import com.landetia.simp.IExceptionCallback;
import com.landetia.simp.IPacketAfterListener;
import com.landetia.simp.IPacketBeforeListener;
import com.landetia.simp.IPacketFilter;
import com.landetia.simp.IPacketReceivedListener;
import com.landetia.simp.packet.Packet;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息通道连接。包监听器与各自的过滤器成对登记，只收到过滤器接受的包；监听器在读、写线程上执行。
 */
public abstract class Connection {

	public enum Status {
		CONNECTED, SHAKED, AUTHENTICATED, CLOSED
	}

	protected ConnectionConfiguration connectionConfiguration;
	/**
	 * Subclasses change this; getStatus reads it without locking.
	 */
	protected Status status = Status.CLOSED;
	protected final Collection<IConnectionListener> connectionListeners = new CopyOnWriteArrayList<IConnectionListener>();
	/**
	 * ConcurrentHashMap allows adding and removing while the fire methods iterate, gives no call
	 * order, and throws NullPointerException on a null filter or listener.
	 */
	private final Map<IPacketReceivedListener, IPacketFilter> packetReceivedListeners = new ConcurrentHashMap<IPacketReceivedListener, IPacketFilter>();
	private final Map<IPacketBeforeListener, IPacketFilter> packetBeforeListeners = new ConcurrentHashMap<IPacketBeforeListener, IPacketFilter>();
	private final Map<IPacketAfterListener, IPacketFilter> packetAfterListeners = new ConcurrentHashMap<IPacketAfterListener, IPacketFilter>();

	public Connection(ConnectionConfiguration connectionConfiguration) {
		this.connectionConfiguration = connectionConfiguration;
	}

	public abstract void connect();

	public abstract void login(IPacketReceivedListener packetReceivedListener, IExceptionCallback exceptionCallback);

	public abstract void disconnect();

	/**
	 * Sends the packet; the reply that packetFilter accepts goes to packetListener.
	 */
	public abstract void sendPacket(Packet packet, IPacketFilter packetFilter, IPacketReceivedListener packetListener, IExceptionCallback exceptionCallback);

	public abstract void sendPacket(Packet packet, IExceptionCallback exceptionCallback);

	public ConnectionConfiguration getConnectionConfiguration() {
		return connectionConfiguration;
	}

	public Status getStatus() {
		return status;
	}

	public void addConnectionListener(IConnectionListener connectionListener) {
		connectionListeners.add(connectionListener);
	}

	public void removeConnectionListener(IConnectionListener connectionListener) {
		connectionListeners.remove(connectionListener);
	}

	/**
	 * Arguments are filter first, but the map is keyed by the listener.
	 */
	public void addPacketReceivedListener(IPacketFilter packetFilter, IPacketReceivedListener packetListener) {
		packetReceivedListeners.put(packetListener, packetFilter);
	}

	/**
	 * @return true when the listener was registered
	 */
	public boolean removePacketReceivedListener(IPacketReceivedListener packetListener) {
		return packetReceivedListeners.remove(packetListener) != null;
	}

	public void addPacketBeforeListener(IPacketFilter packetFilter, IPacketBeforeListener packetListener) {
		packetBeforeListeners.put(packetListener, packetFilter);
	}

	public void addPacketAfterListener(IPacketFilter packetFilter, IPacketAfterListener packetListener) {
		packetAfterListeners.put(packetListener, packetFilter);
	}

	/**
	 * Runs on whichever thread calls it; each accepting listener gets the same Packet object.
	 */
	public void firePacketReceivedListeners(Packet packet) {
		for (Map.Entry<IPacketReceivedListener, IPacketFilter> entry : packetReceivedListeners.entrySet()) {
			if (entry.getValue().accept(packet))
				entry.getKey().receivedPacket(packet);
		}
	}

	/**
	 * @return true when an accepting before-listener returns true: the packet is then not sent
	 */
	public boolean firePacketBeforeListeners(Packet packet) {
		// The loop does not stop at the first interception: with two accepting listeners where the
		// first returns true, the second still runs and the result is true.
		boolean intercepted = false;
		for (Map.Entry<IPacketBeforeListener, IPacketFilter> entry : packetBeforeListeners.entrySet()) {
			// A listener's beforePacket is only called after its filter accepts the packet.
			if (entry.getValue().accept(packet) && entry.getKey().beforePacket(packet))
				intercepted = true;
		}
		return intercepted;
	}

	public void firePacketAfterListeners(Packet packet) {
		for (Map.Entry<IPacketAfterListener, IPacketFilter> entry : packetAfterListeners.entrySet()) {
			if (entry.getValue().accept(packet))
				entry.getKey().afterPacket(packet);
		}
	}
}
