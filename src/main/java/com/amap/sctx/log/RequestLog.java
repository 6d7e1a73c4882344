/*
 * Builds a bracketed log text from a request path and optional content, for example "[request
 * v1/eta {}]", or "[request v1/eta]" while no content is set.
 */
package com.amap.sctx.log;

/**
 * 一次接口请求的日志：请求路径及耗时等内容。
 */
public class RequestLog {
    private final String path;
    private String content;

    public RequestLog(String path) {
        this.path = path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "[request " + path + (content == null ? "" : " " + content) + "]";
    }
}
