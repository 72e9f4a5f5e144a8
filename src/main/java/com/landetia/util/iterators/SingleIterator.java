/*
 * Walks a single element as both an Iterator and an Enumeration: the first next() returns the
 * stored object, and after that hasNext() reports false.
 */
package com.landetia.util.iterators;

import java.util.Enumeration;
import java.util.Iterator;

public class SingleIterator<E> implements Iterator<E>, Enumeration<E> {
	/**
	 * Becomes true once the element has been handed out.
	 */
	private boolean next = false;
	private E obj = null;

	public SingleIterator( E object ) {
		obj = object;
	}
	@Override
	public boolean hasMoreElements() {
		return hasNext();
	}
	@Override
	public E nextElement() {
		return next();
	}
	@Override
	public boolean hasNext() {
		return !next;
	}
	@Override
	public E next() {
		E ret = obj;
		next = true;
		return ret;
	}
	@Override
	public void remove() {
	}
}
