/*
 * Robolectric tests for CloudConfigRequest against LocalServer. They cover one full GET with its
 * query and headers, and the host and token picked by the ServerUrls switches. They also cover the
 * move to the share host with a sourceFlag once RouteProxyManager whitelists the path. The rest
 * check retries after failures and the messages that SctxException carries for connection and
 * parse errors.
 */
package com.amap.sctx.request;

import android.content.Context;

import com.amap.sctx.LocalServer;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.core.ServerUrls;
import com.amap.sctx.core.proxy.RouteProxyManager;
import com.amap.sctx.request.cloud.CloudConfigRequest;
import com.amap.sctx.request.cloud.CloudResponse;
import com.amap.sctx.request.cloud.CloudResponseData;
import com.amap.sctx.request.cloud.WhitelistConfig;
import com.amap.sctx.utils.PrefsUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BasicRequestHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final LocalServer server = new LocalServer();

    /**
     * Counts the query parts named name. Matching on name plus "=" keeps a longer name that starts
     * with ts from being counted as ts.
     */
    private static long count(List<String> params, String name) {
        return params.stream().filter(p -> p.startsWith(name + "=")).count();
    }

    @Test
    public void executesARequestEndToEnd() throws Exception {
        // This token must come back as the key query param.
        ServerUrls.token = "test-token";
        server.body = "{\"errcode\":10000,\"errmsg\":\"OK\",\"data\":{\"hostUrl\":\"proxy.example.com\","
                + "\"pathWhitelist\":[\"v1/eta\"]}}";

        CloudResponse response = new CloudConfigRequest(context).execute();

        // 10000 is the success code, and the data carries the parsed whitelist.
        assertEquals(10000, response.code);
        WhitelistConfig config = ((CloudResponseData) response.data).getWhitelistConfig();
        assertEquals("proxy.example.com", config.getHostUrl());
        assertEquals(Collections.singletonList("v1/eta"), config.getPathWhitelist());
        LocalServer.Received request = server.received.get(0);
        assertEquals("GET", request.method);
        assertEquals("/v1/sdk/cloudconfig", request.path);
        // Splitting the query on & lets each param be checked alone; ts and scode must each appear
        // exactly once.
        List<String> query = Arrays.asList(request.query.split("&"));
        assertTrue(query.contains("key=test-token"));
        assertEquals(1, count(query, "ts"));
        assertEquals(1, count(query, "scode"));
        // The User-Agent is fixed text, and X-INFO must contain the app's package name.
        assertEquals("AMAP_SDK_Android_SCTX_5.1.1", request.headers.getFirst("User-Agent"));
        assertTrue(request.headers.getFirst("X-INFO").contains("com.telranor.driver"));
    }

    @Test
    public void environmentSwitchesChangeTheHostAndTheToken() {
        CloudConfigRequest request = new CloudConfigRequest(context);
        ServerUrls.token = "test-token";
        // The testing switch keeps the token, while the pre and production switches below clear
        // it.
        ServerUrls.useTestingUrls();
        assertTrue(request.getURL().startsWith("https://test-api.example/v1/sdk/cloudconfig?"));
        assertEquals("test-token", ServerUrls.token);
        ServerUrls.usePreUrls();
        assertTrue(request.getURL().startsWith("https://pre-api.example/v1/sdk/cloudconfig?"));
        assertNull(ServerUrls.token);
        ServerUrls.token = "test-token";
        ServerUrls.useProductionUrls();
        assertNull(ServerUrls.token);
        // With enabled false, getURL ignores tsApiUrl even when it points at the testing host, and
        // uses the fixed production host.
        ServerUrls.tsApiUrl = "https://test-api.example/";
        ServerUrls.enabled = false;
        assertTrue(request.getURL().startsWith("https://tsapi.amap.com/v1/sdk/cloudconfig?"));
    }

    @Test
    public void whitelistedPathGoesToTheShareHostWithSourceFlag() throws Exception {
        CloudConfigRequest request = new CloudConfigRequest(context);
        // Before any whitelist, the JSON has no sourceFlag and the URL starts at tsApiUrl.
        assertFalse(new JSONObject(request.buildRequestJson()).has("sourceFlag"));
        assertTrue(request.getURL().startsWith(ServerUrls.tsApiUrl + "v1/sdk/cloudconfig"));

        // Once the cloudconfig path itself is whitelisted and init's fetch has ended, the same
        // request object gives sourceFlag shareapi and a shareApiUrl URL. So buildRequestJson and
        // getURL consult the whitelist on each call.
        PrefsUtils.putParcelable(context, "sctx_proxy", "sctx_proxy_content",
                new WhitelistConfig("proxy.example.com", Collections.singletonList("v1/sdk/cloudconfig")));
        RouteProxyManager.getInstance().init(context);
        server.awaitRequests(1);

        assertEquals("shareapi", new JSONObject(request.buildRequestJson()).getString("sourceFlag"));
        assertTrue(request.getURL().startsWith(ServerUrls.shareApiUrl + "v1/sdk/cloudconfig"));
    }

    @Test
    public void failedAttemptsRetryAndEndInTheConnectionMessage() throws Exception {
        // Every reply is HTTP 500. With maxAttempts 2 the server sees exactly two requests before
        // the connection error message is thrown.
        server.status = 500;
        CloudConfigRequest request = new CloudConfigRequest(context);
        request.maxAttempts = 2;
        try {
            request.execute();
            fail();
        } catch (SctxException e) {
            assertEquals("http或socket连接失败 - ConnectionException", e.getErrorMessage());
        }
        assertEquals(2, server.received.size());
    }

    @Test
    public void noResponseObjectEndsTheAttemptsWithNull() throws Exception {
        CloudConfigRequest request = new CloudConfigRequest(context);
        // With protocol 3, execute returns null instead of throwing. It runs on another thread
        // with a 10 s limit, so a hang fails the test rather than blocking it.
        request.protocol = 3;
        assertNull(Executors.newSingleThreadExecutor().submit(request::execute).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void unparsableBodyIsAProtocolError() {
        // A body that is not JSON ends in the protocol-parse error message.
        server.body = "not json";
        try {
            new CloudConfigRequest(context).execute();
            fail();
        } catch (SctxException e) {
            assertEquals("协议解析错误 - ProtocolException", e.getErrorMessage());
        }
    }
}
