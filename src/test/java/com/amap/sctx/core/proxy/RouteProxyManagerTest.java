/*
 * Robolectric tests for RouteProxyManager. Each test either seeds a whitelist config or has
 * LocalServer return one, then waits for the single request that init sends. It then reads the
 * network proxy that AMapNavi exposes after init. The tests check three things: a fetched config
 * is persisted and applied by a later init; the intersection payload is attached to the
 * whitelisted pickup path once; and route replies fed through the proxy update or clear the
 * manager's current intersection.
 */
package com.amap.sctx.core.proxy;

import android.content.Context;
import android.location.Location;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviNetWorkProxy;
import com.amap.sctx.LocalServer;
import com.amap.sctx.driver.routeintersection.RouteIntersectionInfo;
import com.amap.sctx.driver.routeintersection.util.RouteIntersectionUtils;
import com.amap.sctx.request.cloud.WhitelistConfig;
import com.amap.sctx.utils.CommonUtils;
import com.amap.sctx.utils.PrefsUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteProxyManagerTest {
    /**
     * Path of the pickup route request. It is whitelisted alongside v1/eta, and of the two only
     * this path gets the payload param.
     */
    private static final String PICKUP = "v1/route/pickup/driving";
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final LocalServer server = new LocalServer();

    /**
     * Reads back the persisted WhitelistConfig by parsing the string under preference name
     * sctx_proxy, key sctx_proxy_content, with WhitelistConfig.CREATOR. These are the same name
     * and key that initWithStoredConfig writes with putParcelable.
     */
    private WhitelistConfig storedConfig() {
        return CommonUtils.parse(PrefsUtils.getString(context, "sctx_proxy", "sctx_proxy_content"),
                WhitelistConfig.CREATOR);
    }

    /** Stores a config as an earlier run would have, inits and lets its background fetch end. */
    private AMapNaviNetWorkProxy initWithStoredConfig() throws Exception {
        // Whitelists both the pickup path and v1/eta, so the proxy has a host for either.
        PrefsUtils.putParcelable(context, "sctx_proxy", "sctx_proxy_content",
                new WhitelistConfig("proxy.example.com", Arrays.asList(PICKUP, "v1/eta")));
        RouteProxyManager.getInstance().init(context);
        // Waiting for the one fetch keeps it from racing the assertions. No body is set, so
        // nonSuccessCodeLeavesTheStoredConfig relies on LocalServer's default reply leaving this
        // seeded config in place.
        server.awaitRequests(1);
        return AMapNavi.getInstance(context).getNaviNetworkProxy();
    }

    /**
     * Builds a route reply whose current location is (lat, lng) with payload curr-1, and whose
     * single next location is (30.0, 120.0) with payload next-1. Varying lat moves the current
     * point nearer to or farther from the simulated fix.
     */
    private static String reply(double lat, double lng) {
        return "{\"intersectionData\":{\"currLoc\":{\"lat\":" + lat + ",\"lng\":" + lng
                + ",\"payload\":\"curr-1\"},\"nextLocs\":[{\"lat\":30.0,\"lng\":120.0,\"payload\":\"next-1\"}]}}";
    }

    @Test
    public void cloudConfigIsFetchedStoredAndAppliedByTheNextInit() throws Exception {
        // A success reply (errcode 10000) that whitelists only v1/eta.
        server.body = "{\"errcode\":10000,\"errmsg\":\"OK\",\"data\":{\"hostUrl\":\"proxy.example.com\","
                + "\"pathWhitelist\":[\"v1/eta\"]}}";
        RouteProxyManager.getInstance().init(context);
        server.awaitRequests(1);
        assertEquals("proxy.example.com", storedConfig().getHostUrl());

        RouteProxyManager.getInstance().init(context);
        server.awaitRequests(2);
        AMapNaviNetWorkProxy proxy = AMapNavi.getInstance(context).getNaviNetworkProxy();
        // Slashes around the asked path still match the whitelisted v1/eta, while an unlisted path
        // gets no host.
        assertEquals("proxy.example.com", proxy.getHostByPath("/v1/eta/"));
        assertNull(proxy.getHostByPath("v1/other"));
    }

    @Test
    public void nonSuccessCodeLeavesTheStoredConfig() throws Exception {
        // The seeded two-path whitelist must survive the fetch unchanged.
        initWithStoredConfig();
        assertEquals(Arrays.asList(PICKUP, "v1/eta"), storedConfig().getPathWhitelist());
    }

    @Test
    public void payloadIsSentOnceWithinTheWindow() throws Exception {
        AMapNaviNetWorkProxy proxy = initWithStoredConfig();
        RouteProxyManager manager = RouteProxyManager.getInstance();
        RouteIntersectionInfo current = RouteIntersectionUtils.parse(
                new JSONObject(reply(30.0, 120.0)).getJSONObject("intersectionData"));
        // The parsed info is marked valid before it reaches the manager, which then has curr-1 as
        // its current payload.
        current.isValid = true;
        manager.onRouteIntersectionChanged(current);
        manager.setNextPayload("next-1");

        // v1/eta is whitelisted but carries no extra params; only the pickup path gets the
        // payload.
        assertTrue(proxy.getExtRequestParamByPath("v1/eta").isEmpty());
        Map<String, String> params = proxy.getExtRequestParamByPath("/" + PICKUP);
        // The payload param is URL-encoded JSON whose intersectionData holds both the current and
        // the next payload.
        JSONObject data = new JSONObject(URLDecoder.decode(params.get("payload"), "UTF-8"))
                .getJSONObject("intersectionData");
        assertEquals("curr-1", data.getString("currPayload"));
        assertEquals("next-1", data.getString("nextPayload"));
        // A second read straight after the first is empty, so the payload goes out only once.
        assertTrue(proxy.getExtRequestParamByPath(PICKUP).isEmpty());

        // Even with a new next payload and a 1100 ms wait, no params come back for the pickup
        // path.
        manager.setNextPayload("next-2");
        Thread.sleep(1100);
        assertTrue(proxy.getExtRequestParamByPath(PICKUP).isEmpty());
    }

    @Test
    public void routeRepliesUpdateTheIntersection() throws Exception {
        // The replies below are judged against this fix. At 30.0005 the point is about 56 m away
        // (0.0005° of latitude × about 111 km), and at 30.1 it is about 11 km away.
        Location here = new Location("gps");
        here.setLatitude(30.0);
        here.setLongitude(120.0);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        AMapNaviNetWorkProxy proxy = initWithStoredConfig();
        RouteProxyManager manager = RouteProxyManager.getInstance();
        List<RouteIntersectionInfo> heard = new ArrayList<>();
        manager.setRouteIntersectionListener(heard::add);

        // The near point is taken. The listener hears one valid intersection, the very object the
        // manager now holds, with next-1 on its next location.
        proxy.onResponseExtParam(PICKUP, reply(30.0005, 120.0));
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).isValid);
        assertSame(heard.get(0), manager.getCurrentIntersection());
        assertEquals("next-1", heard.get(0).getNextLocs().get(0).getPayload());

        // The far point does not reach the listener, and it clears the manager's current
        // intersection.
        proxy.onResponseExtParam(PICKUP, reply(30.1, 120.0));
        assertEquals(1, heard.size());
        assertNull(manager.getCurrentIntersection());

        // A reply at the fix itself, then an empty reply, bring the listener to three calls. The
        // last call is an invalid info, and no current intersection remains.
        proxy.onResponseExtParam(PICKUP, reply(30.0, 120.0));
        proxy.onResponseExtParam(PICKUP, "");
        assertEquals(3, heard.size());
        assertFalse(heard.get(2).isValid);
        assertNull(manager.getCurrentIntersection());
    }
}
