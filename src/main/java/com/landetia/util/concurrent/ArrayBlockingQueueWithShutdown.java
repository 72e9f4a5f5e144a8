/*
 * Every method synchronizes on the queue instance and signals through wait and notifyAll on it.
 * The shutdown flag is shared state that every put and take checks both before and after waiting.
 */
package com.landetia.util.concurrent;

import java.util.ArrayDeque;

/**
 * 可关闭的有界阻塞队列。shutdown()唤醒所有等待者：此后take()返回null，put()抛出InterruptedException；
 * start()重新打开队列。
 */
public class ArrayBlockingQueueWithShutdown<E> {
	private final ArrayDeque<E> elements;
	private final int capacity;
	private boolean isShutdown = false;

	public ArrayBlockingQueueWithShutdown(int capacity) {
		this.capacity = capacity;
		this.elements = new ArrayDeque<E>(capacity);
	}

	public synchronized void put(E e) throws InterruptedException {
		// The loop re-checks its condition after each wake-up, because notifyAll wakes producers
		// and consumers alike.
		while (!isShutdown && elements.size() >= capacity)
			wait();
		if (isShutdown)
			throw new InterruptedException("队列已关闭！");
		elements.add(e);
		notifyAll();
	}

	public synchronized E take() throws InterruptedException {
		while (!isShutdown && elements.isEmpty())
			wait();
		// After shutdown, take returns null even when elements are still queued. They stay there
		// until clear() runs.
		if (isShutdown)
			return null;
		E e = elements.poll();
		notifyAll();
		return e;
	}

	public synchronized void shutdown() {
		isShutdown = true;
		notifyAll();
	}

	public synchronized void start() {
		// No notify is needed here because no thread waits while the queue is shut down.
		isShutdown = false;
	}

	public synchronized void clear() {
		// Clearing frees capacity, so producers blocked in put are woken.
		elements.clear();
		notifyAll();
	}
}
