/*
 * Logs a response body at debug level only when enabled. For path v1/eta and body {}, the detail
 * is "[request v1/eta {}]".
 */
package com.amap.sctx.utils;

import android.content.Context;

import com.amap.sctx.log.LogHelper;
import com.amap.sctx.log.Logger;
import com.amap.sctx.log.RequestLog;

/**
 * 记录服务端返回的内容，日志开启时输出。
 */
public final class ResponseRecorder {
    public static void record(Context context, String body, String path, boolean logEnabled) {
        RequestLog log = new RequestLog(path);
        log.setContent(body);
        Logger.debug(logEnabled, path + " 返回内容", LogHelper.format(null, log));
    }
}
