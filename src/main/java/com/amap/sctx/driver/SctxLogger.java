/*
 * Builds one line from the method, message, optional order id, role and optional stack trace, then
 * writes it to logcat at the priority that the level selects.
 */
package com.amap.sctx.driver;

import android.util.Log;

/**
 * 司机端日志：按级别（0 调试、1 信息、2 警告、3 错误）输出到 android.util.Log。
 */
public final class SctxLogger {
    public static void log(int level, boolean upload, String tag, String orderId, int role,
                           String method, String msg) {
        log(level, upload, tag, orderId, role, method, msg, null);
    }

    public static void log(int level, boolean upload, String tag, String orderId, int role,
                           String method, String msg, Throwable t) {
        String text = method + ": " + msg + (orderId == null ? "" : ", orderId=" + orderId) + ", role=" + role;
        if (t != null) {
            text += "\n" + Log.getStackTraceString(t);
        }
        int[] priorities = {Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        // The level is clamped to 0..3 before indexing, so 7 logs as ERROR and -2 logs as DEBUG
        // instead of throwing.
        Log.println(priorities[Math.max(0, Math.min(level, 3))], tag, text);
    }
}
