/*
 * Checked exception that carries an integer error code next to its message; the code-only
 * constructor uses the code's decimal text as the message.
 */
package com.landetia.digilink.api;

public class ApiException extends Exception {
    /**
     * Shared preset instances with codes -1 and -2, built once when the class loads.
     */
    public static final ApiException EXCEPTION_NETWORK = new ApiException("网络不可达", -1);
    public static final ApiException EXCEPTION_API = new ApiException("协议解析错", -2);
    private int errorCode;

    public ApiException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ApiException(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
