/*
 * Builds and sends one kind of service request, leaving the path, the business parameters and the
 * parsing of the reply to subclasses. execute runs an attempt loop that opens a connection, reads
 * the reply bytes as UTF-8 text and hands them to parseResult, counting null replies and failures
 * as attempts. getURL picks the shareapi or tsapi base address, then appends the subclass path
 * and, for binary requests with no body, the encoded parameters. getParams adds to the subclass
 * map an overriding key, a product id and the ts and scode pair, and buildRequestJson packs the
 * same pieces into one JSON object. The static product ids and the ServerUrls settings are shared
 * by every handler.
 */
package com.amap.sctx.request;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslscpcd.ni;
import com.amap.api.col._3nslscpcd.nm;
import com.amap.api.col._3nslscpcd.no;
import com.amap.api.col._3nslscpcd.nq;
import com.amap.api.col._3nslscpcd.nu;
import com.amap.api.col._3nslscpcd.nw;
import com.amap.api.col._3nslscpcd.px;
import com.amap.api.col._3nslscpcd.qd;
import com.amap.api.col._3nslscpcd.qe;
import com.amap.api.col._3nslscpcd.qf;
import com.amap.sctx.core.ServerUrls;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.core.proxy.ProxyUtils;
import com.amap.sctx.core.proxy.RouteProxyManager;
import com.amap.sctx.log.LogLocation;
import com.amap.sctx.log.LogHelper;
import com.amap.sctx.log.Logger;
import com.amap.sctx.log.RequestLog;
import com.amap.sctx.utils.CommonUtils;
import com.amap.sctx.utils.ResponseRecorder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 描述：提供网络请求的基础实现及扩展点。
 */
public abstract class BasicRequestHandler<T, V> extends nq {
    /**
     * 司机端PRODUCTID
     */
    public static String driverProductId;
    /**
     * 传入的PRODUCTID
     */
    public static String productId;
    /**
     * 请求的数据实体
     */
    public T requestData;
    public boolean verbose;
    /**
     * 日志是否可用
     */
    public boolean logEnabled;
    /**
     * 使用高德地图shareapi接口
     */
    public boolean forceShareApi;
    /**
     * 最多请求次数
     */
    public int maxAttempts;
    /**
     * 发送的数据是否为二进制
     */
    public boolean binaryMode;
    /**
     * 一级协议
     */
    public int protocol;
    /**
     * Holds the last URL built by getURL; while it is still empty, appendBaseUrl logs the
     * configured base address, so that log appears only before the first URL is built.
     */
    private String lastUrl;
    /**
     * Limits the key-override log in getParams to once per handler instance, while the override
     * itself still applies on every call.
     */
    private boolean testKeyLogged;
    /**
     * 上下文环境
     */
    public Context context;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public BasicRequestHandler(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context     Context
     * @param requestData T
     */
    public BasicRequestHandler(Context context, T requestData) {
        // A value of 1 means a single try with no retry; a value of zero or less makes execute
        // return null without any request.
        this.maxAttempts = 1;
        this.verbose = false;
        this.binaryMode = true;
        this.protocol = 1;
        this.logEnabled = false;
        this.forceShareApi = false;
        this.testKeyLogged = false;
        // init sets both inherited timeouts to 30000, so every handler starts with the same
        // limits.
        init(context, requestData);
    }

    private void init(Context context, T requestData) {
        this.context = context;
        this.requestData = requestData;
        this.maxAttempts = 1;
        setSoTimeout(30000);
        setConnectionTimeout(30000);
    }

    /**
     * 请求的查询内容，默认为空
     *
     * @return String
     */
    public String getQuery() {
        return "";
    }

    public String getExtraPath() {
        return null;
    }

    /**
     * Result is base address, then path, then a query string only when binary mode is on, the
     * entity is null or empty and getParams returns entries. For example, the tsapi base, path x,
     * a null entity and params a=1 give the base followed by x?a=1 plus ts and scode, in map
     * iteration order. Non-binary requests never put parameters in the URL.
     */
    @Override
    public String getURL() {
        StringBuilder sb = new StringBuilder();
        appendBaseUrl(sb);
        String path = getPath();
        if (!TextUtils.isEmpty(path)) {
            sb.append(path);
        }
        if (binaryMode) {
            byte[] data = getEntityBytes();
            Map<String, String> params = getParams();
            if (params != null && params.size() > 0 && ((data == null) || (data.length == 0))) {
                sb.append("?");
                sb.append(encodeParams(params));
            }
        }
        // Stored before returning so that later appendBaseUrl calls skip the base-address log.
        this.lastUrl = sb.toString();
        return this.lastUrl;
    }

    /**
     * 获取path
     *
     * @return String
     */
    public abstract String getPath();

    /**
     * 获取SDK名称
     *
     * @return String
     */
    @Override
    public String getSDKName() {
        return "sctx";
    }

    /**
     * Returns null when the subclass map is empty, which getURL and encodeParams treat as having
     * no parameters. Otherwise it changes and returns that same map, and the steps run in order so
     * that the key override and cpProduct are already in place when ts and scode are derived.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = getBizParams();
        if (params.size() <= 0) {
            return null;
        } else {
            // A non-empty ServerUrls.token replaces the value only when the subclass already
            // supplied a key entry; it never adds one.
            if ((!TextUtils.isEmpty(ServerUrls.token)) && (params.containsKey("key"))) {
                if (!this.testKeyLogged) {
                    LogLocation location = new LogLocation(false, "AbstractBasicHandler", "getParams");
                    Logger.info(this.logEnabled, getPath() + "使用测试环境key：" + ServerUrls.token, LogHelper.format(null, location));

                    this.testKeyLogged = true;
                }
                params.put("key", ServerUrls.token);
            }

            // cpProduct is injected only for non-binary requests and never overwrites a subclass
            // value; logEnabled chooses the source, productId when true and driverProductId when
            // false, and nothing is added when the chosen id is empty.
            if (!this.binaryMode) {
                if (this.logEnabled) {
                    if ((!CommonUtils.isEmpty(productId)) && (!params.containsKey("cpProduct"))) {
                        params.put("cpProduct", productId);
                        LogLocation location = new LogLocation(false, "AbstractBasicHandler", "getParams");
                        Logger.info(this.logEnabled, getPath() + "使用传入的productId：" + productId, LogHelper.format(null, location));
                    }
                } else if ((!CommonUtils.isEmpty(driverProductId)) && (!params.containsKey("cpProduct"))) {
                    params.put("cpProduct", driverProductId);
                    LogLocation location = new LogLocation(false, "AbstractBasicHandler", "getParams");
                    Logger.info(this.logEnabled, getPath() + "使用传入的司机方productId：" + driverProductId, LogHelper.format(null, location));
                }

            }

            // ts and scode are added together only when neither is present, so a subclass that
            // sets either one keeps both under its control; scode is computed from the context, ts
            // and a value taken from the map before either entry is put.
            if ((!params.containsKey("ts")) && (!params.containsKey("scode"))) {
                String truncatedParams = nw.b(params);
                String ts = nm.a();
                String scode = nm.a(this.context, ts, truncatedParams);
                params.put("ts", ts);
                params.put("scode", scode);
            }
            return params;
        }
    }

    /**
     * Produces a JSON object with query, URL-encoded params, headers, body and, for whitelisted
     * paths, sourceFlag shareapi. Any exception is printed and the partly filled object is still
     * returned rather than thrown.
     */
    public final String buildRequestJson() {
        JSONObject json = new JSONObject();
        try {
            Map<String, String> params = getParams();
            String query = getQuery();
            json.put("query", query);
            json.put("params", encodeParams(params));
            String exPath =  getPath();
            CopyOnWriteArrayList<String> proxyApis = RouteProxyManager.getInstance().getPathWhitelist();
            if (ProxyUtils.isPathInWhitelist(exPath, proxyApis)) {
                json.put("sourceFlag", "shareapi");
            }

            // Each call adds a fresh csid, and X-INFO is removed from the headers copied into the
            // JSON, while getRequestHead itself still supplies it.
            Map<String, String> headers = getRequestHead();
            headers.put("csid", CommonUtils.createCsid());
            if (headers != null && headers.size() > 0) {
                headers.remove("X-INFO");
                JSONObject headerObject = new JSONObject();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    headerObject.put(header.getKey(), header.getValue());
                }
                json.put("headers", headerObject);
            }
            String body = no.b(getEntityBytes());
            json.put("body", body);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 请求头
     *
     * @return Map<String, String>
     */
    @Override
    public Map<String, String> getRequestHead() {
        // Builds a new map on every call, so callers may change it, as buildRequestJson does. The
        // octet-stream Content-Type is set only in binary mode, and the version 5.1.1 appears in
        // both User-Agent and platinfo.
        Map<String, String> headers = new HashMap<>(8);
        if (this.binaryMode) {
            headers.put("Content-Type", "application/octet-stream");
        }
        headers.put("Accept-Encoding", "gzip");
        headers.put("User-Agent", "AMAP_SDK_Android_SCTX_5.1.1");
        headers.put("X-INFO", nm.b(this.context));
        headers.put("platinfo", String.format(Locale.US, "platform=Android&sdkversion=%s&product=%s", "5.1.1", "sctx"));
        headers.put("logversion", "2.1");
        return headers;
    }

    /**
     * 请求体
     *
     * @return byte[]
     */
    @Override
    public byte[] getEntityBytes() {
        // With no body, getURL puts the parameters into the query string for binary requests; a
        // subclass returning non-empty bytes keeps them out of the URL.
        return null;
    }

    /**
     * The shareapi base is chosen when forceShareApi is set or the path is in the
     * RouteProxyManager whitelist, otherwise tsapi; when ServerUrls.enabled is set, the configured
     * URLs replace the built-in ones. buildRequestJson makes the same whitelist check to set
     * sourceFlag, so both agree for a given path.
     */
    private void appendBaseUrl(StringBuilder parent) {
        CopyOnWriteArrayList<String> proxyApis = RouteProxyManager.getInstance().getPathWhitelist();
        boolean isProxy = ProxyUtils.isPathInWhitelist(getPath(), proxyApis);
        String urlHead;
        if ((this.forceShareApi) || (isProxy)) {
            String shareHead;
            if (ServerUrls.enabled) {
                shareHead = ServerUrls.shareApiUrl;
            } else {
                shareHead = "https://shareapi.amap.com/";
            }
            urlHead = shareHead;
        } else {
            String tsHead;
            if (ServerUrls.enabled) {
                tsHead = ServerUrls.tsApiUrl;
            } else {
                tsHead = "https://tsapi.amap.com/";
            }
            urlHead = tsHead;
        }
        parent.append(urlHead);
        if ((ServerUrls.enabled) && (TextUtils.isEmpty(this.lastUrl))) {
            Logger.info(this.logEnabled, "使用tsapi服务地址：" + ServerUrls.tsApiUrl, LogHelper.format(null, new LogLocation(false, "AbstractBasicHandler", "getURL")));
        }
    }

    /**
     * A null map yields null and null values become empty strings. For example, a=null and b="x y"
     * give a=&b=x+y, with pairs joined by & in the map's iteration order. The one-argument
     * URLEncoder.encode uses the platform default charset.
     */
    private static String encodeParams(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            return null;
        }

        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, String> param : paramsMap.entrySet()) {
            String encodedName = param.getKey();
            String value = param.getValue();
            if (value == null) {
                value = "";
            }

            if (encodedParams.length() > 0) {
                encodedParams.append("&");
            }

            encodedParams.append(URLEncoder.encode(encodedName));
            encodedParams.append("=").append(URLEncoder.encode(value));
        }
        return encodedParams.toString();
    }

    /**
     * 获取请求参数
     *
     * @return Map<String, String>
     */
    public abstract Map<String, String> getBizParams();

    /**
     * Each pass builds a RequestLog and a cost JSON and opens a connection. A reply is parsed and
     * the loop ends by setting nAttempts to maxAttempts; any other outcome counts one attempt. For
     * example, with maxAttempts 3, two ni failures each add one and sleep 1000 ms, and a third
     * attempt that succeeds returns its parsed value; a third failure throws instead.
     */
    private V requestWithRetry() throws SctxException {
        int nAttempts = 0;
        V responseData = null;
        while (nAttempts < this.maxAttempts) {
            RequestLog reqLog = new RequestLog(getPath());

            long start = System.currentTimeMillis();
            JSONObject costLog = new JSONObject();
            StringBuilder logStr = new StringBuilder();
            logStr.append("请求服务接口：" + getPath());

            qf response = null;
            boolean succeeded = false;
            try {
                costLog.put("startTime", start);

                qd.c();

                // The proxy passed to setProxy is recomputed before every attempt, so retries use
                // the current value.
                setProxy(nu.a(this.context));

                response = openConnection(this.protocol, this);
                if (response != null) {
                    responseData = parseBody(response.a);
                    nAttempts = this.maxAttempts;
                } else {
                    Logger.warn(this.logEnabled, getPath() + " 请求返回的内容为空", LogHelper.format(null, new RequestLog(getPath())));
                    nAttempts++;
                }
                logStr.append("成功！");
                succeeded = true;
            } catch (ni e) {
                logStr.append(", 失败！！");
                logStr.append("错误信息：" + e.a() + e.b());

                nAttempts++;
                if (nAttempts >= this.maxAttempts) {
                    // On the last attempt, three connection-style messages and one e.a() value are
                    // all turned into a single generic ConnectionException message, and any other
                    // failure keeps e.a() as its text.
                    if ((!"http连接失败 - ConnectionException".equals(e.getMessage()))
                            && (!"socket 连接异常 - SocketException".equals(e.getMessage()))
                            && (!"未知的错误".equals(e.a()))
                            && (!"服务器连接失败 - UnknownServiceException".equals(e.getMessage()))) {

                        throw new SctxException(e.a());
                    }
                    throw new SctxException("http或socket连接失败 - ConnectionException");
                }
                try {
                    // An interrupted sleep ends retrying at once and throws, mapping the messages
                    // the same way.
                    Thread.sleep(1000L);
                } catch (InterruptedException interrupted) {
                    if ((!"http连接失败 - ConnectionException".equals(e.getMessage()))
                            && (!"socket 连接异常 - SocketException".equals(e.getMessage()))
                            && (!"服务器连接失败 - UnknownServiceException".equals(e.getMessage()))) {

                        throw new SctxException(e.a());
                    }
                    throw new SctxException("http或socket连接失败 - ConnectionException");
                }
            } catch (SctxException e) {
                // An SctxException, including a parse error from decodeResponse, is retried with
                // no pause and rethrown with its message and code after the last attempt.
                nAttempts++;
                if (nAttempts >= this.maxAttempts) {
                    throw new SctxException(e.getErrorMessage(), e.getErrorCode());
                }
            } catch (Throwable t) {
                // Any other throwable ends the loop at once with no retry.
                logStr.append(", 异常！！" + t.getMessage());
                throw new SctxException("未知错误");
            } finally {
                // Runs for every outcome, including thrown exceptions, so each attempt leaves one
                // log entry with its start, end and duration, plus gsid and csid when a reply
                // arrived; logging errors are swallowed so they cannot replace the request's own
                // result or exception.
                try {
                    costLog.put("endTime", System.currentTimeMillis());
                    costLog.put("duration", System.currentTimeMillis() - start);
                    if (response != null) {
                        costLog.put("gsid", response.d);
                        costLog.put("csid", response.c);
                    }
                    reqLog.setContent(costLog.toString());
                    // successful requests and failed attempts are logged on different channels
                    if (succeeded) {
                        Logger.debug(this.logEnabled, logStr.toString(), LogHelper.format(null, reqLog));
                    } else {
                        Logger.warn(this.logEnabled, logStr.toString(), LogHelper.format(null, reqLog));
                    }
                } catch (Throwable t2) {
                }
            }
        }
        return responseData;
    }

    private V parseBody(byte[] body) throws SctxException {
        return decodeResponse(body);
    }

    /**
     * The body is read as UTF-8; an empty string yields null without being recorded, and a null
     * body fails in the String constructor and becomes the protocol error. Non-empty text is
     * recorded through ResponseRecorder before parseResult. An SctxException passes through
     * unchanged, and any other throwable becomes the protocol error, which requestWithRetry then
     * retries.
     */
    private V decodeResponse(byte[] body) throws SctxException {
        try {
            String str = new String(body, "utf-8");
            if ("".equals(str)) {
                return null;
            }
            ResponseRecorder.record(this.context, str, getPath(), this.logEnabled);

            return parseResult(str);
        } catch (SctxException e) {
            throw e;
        } catch (Throwable e) {
            throw new SctxException("协议解析错误 - ProtocolException");
        }
    }

    /**
     * Protocols 1 and 2 differ only in the boolean passed to the transport call, and binaryMode
     * picks px.a or qd.f; any other protocol returns null, which requestWithRetry counts as an
     * empty reply.
     */
    private qf openConnection(int protocol, qe request) throws ni {
        qf result;
        if (protocol == 1) {
            if (this.binaryMode) {
                result = px.a(request, false);
            } else {
                result = qd.f(request, false);
            }
        } else {
            if (protocol == 2) {
                if (this.binaryMode) {
                    result = px.a(request, true);
                } else {
                    result = qd.f(request, true);
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * 解析请求结果
     *
     * @param resultString 结果字符串
     * @return V
     */
    public abstract V parseResult(String resultString) throws Throwable;

    /**
     * 提供请求实现
     *
     * @return V
     */
    public final V execute() throws SctxException {
        // Runs the attempt loop on the calling thread, including the one-second sleeps after
        // failures, and returns null when every attempt got no reply or when the body is empty.
        return requestWithRetry();
    }
}
