/*
 * A checked exception that carries a message and an int error code. The one-argument constructor
 * sets the code to -1.
 */
package com.amap.sctx.core;

/**
 * 描述：SDK 请求及处理过程中的异常，带错误信息和错误码。
 */
public class SctxException extends Exception {
    private final int errorCode;

    public SctxException(String errorMessage) {
        this(errorMessage, -1);
    }

    public SctxException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
