/*
 * Prefixes info with "orderId=42 " when the id is 42, or with nothing when the id is null.
 */
package com.amap.sctx.log;

/**
 * 把日志信息整理为一行文本。
 */
public final class LogHelper {
    public static String format(String orderId, Object info) {
        return (orderId == null ? "" : "orderId=" + orderId + " ") + info;
    }
}
