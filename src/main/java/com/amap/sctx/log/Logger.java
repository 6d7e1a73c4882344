/*
 * Writes a message and its detail, joined by one space, to logcat under the tag sctx at info,
 * debug or warn level. It drops the message entirely when the caller passes enabled as false.
 */
package com.amap.sctx.log;

import android.util.Log;

/**
 * SDK 日志，仅在开启时输出到 android.util.Log。
 */
public final class Logger {
    private static final String TAG = "sctx";

    public static void info(boolean enabled, String msg, String detail) {
        if (enabled) {
            Log.i(TAG, msg + " " + detail);
        }
    }

    public static void debug(boolean enabled, String msg, String detail) {
        if (enabled) {
            Log.d(TAG, msg + " " + detail);
        }
    }

    public static void warn(boolean enabled, String msg, String detail) {
        if (enabled) {
            Log.w(TAG, msg + " " + detail);
        }
    }
}
