/*
 * Checked download failure that carries a numeric error code; NETWORK is a shared instance with
 * code -1.
 */
package com.landetia.nft;

public class FetchException extends Exception {
	/** 共享实例：重试多次后仍然网络出错 */
	public static final FetchException NETWORK = new FetchException("网络不可达", -1);
	private int errorCode;

	public FetchException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
