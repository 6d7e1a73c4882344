/*
 * Tags a log with its class and method. toString gives "[Foo#bar]", or "[Foo#bar, upload]" when
 * upload is set.
 */
package com.amap.sctx.log;

/**
 * 日志的代码位置：类名及方法名。
 */
public class LogLocation {
    private final boolean upload;
    private final String className;
    private final String methodName;

    public LogLocation(boolean upload, String className, String methodName) {
        this.upload = upload;
        this.className = className;
        this.methodName = methodName;
    }

    @Override
    public String toString() {
        return "[" + className + "#" + methodName + (upload ? ", upload" : "") + "]";
    }
}
