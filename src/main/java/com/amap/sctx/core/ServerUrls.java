/*
 * Holds the endpoint addresses, app id and token that the SDK reads as shared mutable static
 * state. Each of the three environment methods overwrites the whole set of addresses together, so
 * the base and keep-alive URLs always point at the same environment. Nothing here synchronizes
 * access, so a switch should happen before other code reads these fields.
 */
package com.amap.sctx.core;

public final class ServerUrls {

    // 分享相关api地址
    public static String shareApiUrl = "https://shareapi.amap.com/";

    /**
     * Base address for the main API; keepAliveUrl is built on the same host, and every switch
     * method updates both together.
     */
    public static String tsApiUrl = "https://tsapi.amap.com/";

    public static String tsApiPushUrl = "https://tsapi-apush.amap.com/";

    // 长连接心跳
    public static String keepAliveUrl = "https://tsapi.amap.com/v1/push/kpalive";

    // 长连接心跳 - 分享
    public static String shareKeepAliveUrl = "https://shareapi.amap.com/v1/push/kpalive";

    public static String wsUrl = "wss://ric-ws.amap.com/ws/openapi/driver/sdk";

    public static String appId = "amap_tsapi_sctx";

    /**
     * Starts as null; the production and pre-release switches reset it to null, while the testing
     * switch leaves it as it is.
     */
    public static String token;

    public static int retryCount = 5;

    public static boolean enabled;

    /**
     * 线上环境
     */
    public static void useProductionUrls() {
        // Clearing the token here stops a token set under another environment from carrying over
        // to production.
        token = null;
        tsApiUrl = "https://tsapi.amap.com/";
        tsApiPushUrl = "https://tsapi-apush.amap.com/";
        keepAliveUrl = "https://tsapi.amap.com/v1/push/kpalive";
        wsUrl = "wss://ric-ws.amap.com/ws/openapi/driver/sdk";
        appId = "amap_tsapi_sctx";
        shareApiUrl = "https://shareapi.amap.com/";
        shareKeepAliveUrl = "https://shareapi.amap.com/v1/push/kpalive";
    }

    /**
     * 预发环境
     */
    public static void usePreUrls() {
        token = null;
        tsApiUrl = "https://pre-api.example/";
        tsApiPushUrl = "http://pre-push.example/";
        keepAliveUrl = "https://pre-api.example/v1/push/kpalive";
        wsUrl = "ws://203.0.113.10/ws/openapi/driver/sdk";
        appId = "amap_tsapi_sctx";
        shareApiUrl = "https://pre-share.example/";
        shareKeepAliveUrl = "https://pre-share.example/v1/push/kpalive";
    }

    /**
     * 测试环境
     */
    public static void useTestingUrls() {
        // Unlike the other two switches, this one does not touch token and sets a different appId.
        tsApiUrl = "https://test-api.example/";
        tsApiPushUrl = "http://test-push.example/";
        keepAliveUrl = "https://test-api.example/v1/push/kpalive";
        wsUrl = "ws://203.0.113.10/ws/openapi/driver/sdk";
        appId = "sctxAppId";
        shareApiUrl = "http://test-share.example/";
        shareKeepAliveUrl = "http://test-share.example/v1/push/kpalive";
    }
}
