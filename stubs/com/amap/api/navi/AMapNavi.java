/*
 * Stand-in for the vendor's navigation engine (com.amap.api.navi.AMapNavi), a host that is not
 * rebuilt here: it only keeps the installed network proxy, so that a caller can act as the
 * engine and call it.
 */
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.AMapException;

public class AMapNavi {
    private static final AMapNavi INSTANCE = new AMapNavi();

    private volatile AMapNaviNetWorkProxy naviNetworkProxy;

    /**
     * Only a null context throws here; the SDK also throws before privacy consent.
     */
    public static AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        return INSTANCE;
    }

    public void setNaviNetworkProxy(AMapNaviNetWorkProxy proxy) {
        this.naviNetworkProxy = proxy;
    }

    public AMapNaviNetWorkProxy getNaviNetworkProxy() {
        return naviNetworkProxy;
    }
}
