package com.qq.e.comm.util;

/**
 * Stand-in for the GDT SDK's AdError (outside SDK, not served by any registry): an error code and
 * message handed to the error callbacks.
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
