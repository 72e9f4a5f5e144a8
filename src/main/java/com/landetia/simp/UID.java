/*
 * Address value of node, domain and resource. toString leaves out an empty node or resource along
 * with its separator, and parse reads that text back.
 */
package com.landetia.simp;

import com.landetia.util.StringUtil;

/**
 * 连接地址：node@domain/resource。服务器自身为 new UID("", domain, "")，文本即domain。
 */
public class UID {
	private String node;
	private String domain;
	private String resource;

	public UID(String node, String domain, String resource) {
		this.node = node;
		this.domain = domain;
		this.resource = resource;
	}

	/**
	 * Reads the text form back; null or empty text gives null.
	 */
	public static UID parse(String text) {
		if (!StringUtil.isValid(text))
			return null;
		// Missing parts stay empty rather than null, so digilink parses to node "", domain
		// digilink and resource "", which is the server's own address.
		String node = "";
		String resource = "";
		int at = text.indexOf('@');
		if (at >= 0) {
			node = text.substring(0, at);
			text = text.substring(at + 1);
		}
		// Only the first '@' and then the first '/' split the text: a@d/r/s gives node a, domain d
		// and resource r/s.
		int slash = text.indexOf('/');
		if (slash >= 0) {
			resource = text.substring(slash + 1);
			text = text.substring(0, slash);
		}
		return new UID(node, text, resource);
	}

	public String getNode() {
		return node;
	}

	/**
	 * A null or empty node or resource is left out, so bob@digilink/example and digilink
	 * round-trip through parse; a null part comes back as "".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (StringUtil.isValid(node))
			sb.append(node).append('@');
		sb.append(domain);
		if (StringUtil.isValid(resource))
			sb.append('/').append(resource);
		return sb.toString();
	}
}
