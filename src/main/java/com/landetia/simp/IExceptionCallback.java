/*
 * Error callback; MessageManager passes one to Connection.sendPacket and treats a call as a failed
 * send.
 */
package com.landetia.simp;

import com.landetia.simp.exception.SimpException;

public interface IExceptionCallback {

	void callback(SimpException e);
	
}
