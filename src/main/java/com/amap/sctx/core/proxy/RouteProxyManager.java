/*
 * Singleton that plugs into the navigation SDK as its network proxy, so it can redirect
 * whitelisted request paths to a configured host. init registers the proxy, starts a background
 * fetch that only writes the cloud whitelist config to preferences, and then applies whatever
 * config the preferences already hold. For the pickup route path, the proxy adds the intersection
 * payload chosen through setNextPayload to the outgoing request. It then parses the intersection
 * data in the response and tells the listener about it. Host, whitelist, payload and
 * current-intersection state are plain fields shared between the proxy callbacks and the public
 * setters.
 */
package com.amap.sctx.core.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviNetWorkProxy;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.driver.SctxLogger;
import com.amap.sctx.driver.routeintersection.RouteIntersectionInfo;
import com.amap.sctx.driver.routeintersection.util.RouteIntersectionUtils;
import com.amap.sctx.location.LocationManager;
import com.amap.sctx.request.ApiResponse;
import com.amap.sctx.request.cloud.CloudConfigRequest;
import com.amap.sctx.request.cloud.CloudResponseData;
import com.amap.sctx.request.cloud.WhitelistConfig;
import com.amap.sctx.utils.CommonUtils;
import com.amap.sctx.utils.PrefsUtils;
import com.amap.sctx.utils.ThreadPoolUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 导航网络请求代理
 */
public class RouteProxyManager {

    private final String logTag = "SCTXProxyManager";

    private String hostUrl;// host
    private CopyOnWriteArrayList<String> pathWhitelist;// path白名单
    private DriverRouteManager.OnRouteIntersectionListener routeIntersectionListener;// 切换路口回调
    private String nextPayload;// 选中的路口的payload
    /**
     * -1 means no payload has been selected; otherwise it is the wall-clock time, in milliseconds,
     * at which setNextPayload was called.
     */
    private long selectTime = -1;// 选中路口payload的时间戳
    /**
     * Together with hostEnabled, this makes the redirect decision only once, on the first
     * getHostByPath call. If hostUrl is empty at that moment, redirection stays off for this
     * instance even if a host is loaded later.
     */
    private boolean pendingInit = true;
    private boolean hostEnabled = true;

    private RouteIntersectionInfo currentIntersection;

    /**
     * The field keeps only the application context taken in init, so the singleton does not hold
     * an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile RouteProxyManager instance;

    private Context appContext;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create only one
     * instance.
     */
    public static RouteProxyManager getInstance() {
        if (instance == null) {
            synchronized (RouteProxyManager.class) {
                if (instance == null) {
                    instance = new RouteProxyManager();
                }
            }
        }
        return instance;
    }

    public final void init(Context context) {
        try {
            this.appContext = context.getApplicationContext();
            // If registering the proxy throws, the cloud fetch and the local load below are
            // skipped, because they share this try block.
            AMapNavi.getInstance(context).setNaviNetworkProxy(new NaviNetworkProxy());
            fetchCloudConfig();
            // Runs right after the fetch is queued, so it normally sees config saved by an earlier
            // fetch; the new cloud result only takes effect on a later load.
            loadLocalConfig();
        } catch (AMapException error) {
            SctxLogger.log(3, false, this.logTag, null, -1, "init", "init error", error);
        }
    }

    private void loadLocalConfig() {
        // When nothing usable is stored, the result is null and the host and whitelist keep their
        // current values.
        WhitelistConfig localConfig = CommonUtils.parse(PrefsUtils.getString(this.appContext, "sctx_proxy", "sctx_proxy_content"),
                                                        WhitelistConfig.CREATOR);
        if (localConfig != null) {
            setHostUrl(localConfig.getHostUrl());
            setPathWhitelist(localConfig.getPathWhitelist());
        }
    }

    private void fetchCloudConfig() {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread. The config is persisted only when the response code
                    // is 10000 and it carries a whitelist config; it is not applied to the fields
                    // here.
                    ApiResponse response = new CloudConfigRequest(appContext).execute();
                    if (response != null) {
                        int code = response.code;
                        CloudResponseData responseData = (CloudResponseData) response.data;
                        if (code == 10000) {
                            WhitelistConfig config = responseData.getWhitelistConfig();
                            if (config != null) {
                                PrefsUtils.putParcelable(appContext, "sctx_proxy", "sctx_proxy_content", config);
                            }
                        }
                    }
                } catch (SctxException e) {
                    SctxLogger.log(3, false, RouteProxyManager.this.logTag, null, -1,
                                   "loadCloudInfo", "拉取迁移白名单及域名异常", e);
                }
            }
        });
    }

    /**
     * An empty or pattern-rejected host is ignored, which leaves any previous hostUrl in place.
     */
    private void setHostUrl(String hostUrl) {
        if (TextUtils.isEmpty(hostUrl)) {
            return;
        }
        if (ProxyUtils.isValidHost(hostUrl)) {
            this.hostUrl = hostUrl;
        }
    }

    private void setPathWhitelist(CopyOnWriteArrayList<String> paths) {
        // Stores the list reference as given; getPathWhitelist returns this same object.
        this.pathWhitelist = paths;
    }

    public final class NaviNetworkProxy implements AMapNaviNetWorkProxy {

        private NaviNetworkProxy() {
        }

        /**
         * Returns null unless redirection is enabled and the normalized path is in the whitelist.
         */
        @Override
        public String getHostByPath(String path) {
            String host = null;
            if (pendingInit) {
                pendingInit = false;
                hostEnabled = !TextUtils.isEmpty(hostUrl);
            }
            if (hostEnabled && ProxyUtils.isPathInWhitelist(path, pathWhitelist)) {
                host = hostUrl;
            }
            return host;
        }

        @Override
        public final Map<String, String> getExtRequestParamByPath(String path) {
            // Returns an empty map for paths other than the pickup path, a map that may hold
            // "payload" for the pickup path, and null if anything throws.
            Map<String, String> requestParamMap = null;
            try {
                requestParamMap = new HashMap<>();
                boolean isPickupPath = ProxyUtils.isPickupPath(path, pathWhitelist);
                if (isPickupPath) {
                    long currentTimeMillis = System.currentTimeMillis();
                    SctxLogger.log(1, false, logTag, null, -1, "getExtRequestParamByPath",
                                   "接驾 获取额外路口参数 currentTime is " + currentTimeMillis + "; selectIntersectionTime is "
                                   + selectTime);
                    // The payload is sent only within 1000 ms of selection. For example, if it is
                    // selected at t=5000, a request at t=5800 (800 ms) carries it, but a request
                    // at t=6200 (1200 ms) does not and the payload stays pending. Once sent, it is
                    // cleared, so each selection is sent at most once.
                    if (nextPayload != null && currentTimeMillis - selectTime <= 1000) {
                        JSONObject extParamRes = new JSONObject();
                        JSONObject intersectionDataObject = new JSONObject();
                        // Requires currentIntersection to be set; otherwise the exception is
                        // caught below, null is returned, and nextPayload and selectTime are left
                        // uncleared.
                        intersectionDataObject.put("currPayload", currentIntersection.getCurrLoc().getPayload());
                        intersectionDataObject.put("nextPayload", nextPayload);
                        extParamRes.put("intersectionData", intersectionDataObject);
                        // The value is the UTF-8 URL-encoded JSON
                        // {"intersectionData":{"currPayload":…,"nextPayload":…}}.
                        requestParamMap.put("payload", URLEncoder.encode(extParamRes.toString(), "UTF-8"));
                        selectTime = -1;
                        nextPayload = null;
                    }
                    SctxLogger.log(1, false, logTag, null, -1, "getExtRequestParamByPath", "接驾 获取额外路口参数 ");
                }
            } catch (Exception error) {
                SctxLogger.log(3, false, logTag, null, -1, "getExtRequestParamByPath",
                               "接驾 返回路口数据 异常 ", error);
                return null;
            }
            return requestParamMap;
        }

        @Override
        public final void onResponseExtParam(String path, String extParamRes) {
            try {
                boolean isPickUp = ProxyUtils.isPickupPath(path, pathWhitelist);
                if (isPickUp) {
                    // An empty response marks the current intersection invalid and reports it;
                    // onRouteIntersectionChanged then clears it because isValid is false.
                    if (TextUtils.isEmpty(extParamRes)) {
                        if (currentIntersection != null) {
                            currentIntersection.isValid = false;
                            onRouteIntersectionChanged(currentIntersection);
                        }
                        return;
                    }
                    JSONObject extParamResJson = new JSONObject(extParamRes);
                    JSONObject intersectionDataObject = extParamResJson.optJSONObject("intersectionData");
                    RouteIntersectionInfo intersectionInfo = RouteIntersectionUtils.parse(intersectionDataObject);
                    if (intersectionInfo != null) {
                        LocationManager locationManager = LocationManager.getInstance(appContext);
                        // Parsed data is accepted only if the current location is on its route.
                        // Otherwise, or if parsing gives null, the code falls through and clears
                        // the current intersection without calling the listener.
                        if (RouteIntersectionUtils.isOnRoute(intersectionInfo, locationManager.getCurrentLocation())) {
                            intersectionInfo.isValid = true;
                            onRouteIntersectionChanged(intersectionInfo);
                            SctxLogger.log(1, false, logTag, null, -1, "onResponseExtParam",
                                           "接驾 返回路口切换数据透给业务");
                            return;
                        }
                    }
                    setCurrentIntersection(null);
                    SctxLogger.log(1, false, logTag, null, -1, "onResponseExtParam",
                                   "接驾 返回路口切换数据异常或 已离开路口");
                }
            } catch (Exception error) {
                // Any parsing or JSON failure also drops the current intersection, so a stale one
                // is not reused for the next request's currPayload.
                setCurrentIntersection(null);
                SctxLogger.log(3, false, logTag, null, -1, "onResponseExtParam",
                               "接驾 返回路口数据 异常 " + extParamRes, error);
            }
        }
    }

    /**
     * Calls the listener first, even when info is null. A valid info then becomes the current
     * intersection, an invalid one clears it, and a null info leaves it unchanged.
     */
    public final void onRouteIntersectionChanged(RouteIntersectionInfo info) {
        DriverRouteManager.OnRouteIntersectionListener listener = routeIntersectionListener;
        if (listener != null) {
            listener.onRouteIntersection(info);
        }
        if (info != null) {
            RouteIntersectionInfo tempIntersection = info;
            if (!info.isValid) {
                tempIntersection = null;
            }
            setCurrentIntersection(tempIntersection);
        }
    }

    public final void setCurrentIntersection(RouteIntersectionInfo info) {
        this.currentIntersection = info;
    }

    public final RouteIntersectionInfo getCurrentIntersection() {
        return this.currentIntersection;
    }

    public final CopyOnWriteArrayList<String> getPathWhitelist() {
        return this.pathWhitelist;
    }

    /**
     * Stamps the selection time that getExtRequestParamByPath checks against its 1000 ms window.
     */
    public final void setNextPayload(String payload) {
        this.nextPayload = payload;
        this.selectTime = System.currentTimeMillis();
    }

    /**
     * A null listener is allowed; onRouteIntersectionChanged then only updates the current
     * intersection.
     */
    public final void setRouteIntersectionListener(DriverRouteManager.OnRouteIntersectionListener listener) {
        this.routeIntersectionListener = listener;
    }
}
