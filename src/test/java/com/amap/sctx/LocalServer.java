/*
 * JUnit calls before ahead of each test and after once the test ends. before binds the server,
 * resets ServerUrls to production values, and then overrides only enabled and the two API URLs, so
 * every other URL stays at production. Each request is recorded before its reply is written, which
 * is why awaitRequests sleeps after counting.
 */
package com.amap.sctx;

import com.amap.sctx.core.ServerUrls;
import com.amap.sctx.core.proxy.RouteProxyManager;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;

/**
 * A server on 127.0.0.1 that the SDK's ts and share hosts point at while it runs; it records
 * each request and answers with the status and body set on it. The route proxy singleton starts
 * afresh with it. Used as a JUnit rule.
 */
public final class LocalServer extends ExternalResource {
    public static final class Received {
        public String method;
        public String path;
        public String query;
        public Headers headers;
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    /**
     * These fields are volatile because tests change status and body on their own thread while the
     * server thread reads them for each reply.
     */
    public volatile int status = 200;
    public volatile String body = "{\"errcode\":10001,\"errmsg\":\"denied\"}";
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the OS choose a free port, which url reads back. Backlog 0 keeps the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Received request = new Received();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            request.query = exchange.getRequestURI().getRawQuery();
            request.headers = exchange.getRequestHeaders();
            received.add(request);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length comes from the encoded bytes. An empty body gives 0, which the JDK server
            // sends as a chunked response.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ServerUrls.useProductionUrls();
        ServerUrls.enabled = true;
        ServerUrls.tsApiUrl = url();
        ServerUrls.shareApiUrl = url() + "share/";
        Field instance = RouteProxyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Waits until n requests have been answered, then a moment for the client to handle the last. */
    public void awaitRequests(int n) throws InterruptedException {
        // Polls every 50 ms up to 100 times, about 5 s in all. With n set to 2 and one request
        // seen, the assert then fails with "requests answered: 1".
        for (int i = 0; i < 100 && received.size() < n; i++) {
            Thread.sleep(50);
        }
        assertTrue("requests answered: " + received.size(), received.size() >= n);
        Thread.sleep(300);
    }

    @Override
    protected void after() {
        server.stop(0);
        ServerUrls.useProductionUrls();
        ServerUrls.enabled = false;
    }
}
