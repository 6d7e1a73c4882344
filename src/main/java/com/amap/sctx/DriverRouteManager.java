/*
 * Declares the callback that hands the driver side a parsed pickup intersection info.
 */
package com.amap.sctx;

import com.amap.sctx.driver.routeintersection.RouteIntersectionInfo;

/**
 * 司机端路线管理。
 */
public class DriverRouteManager {

    /**
     * 接驾路口切换回调
     */
    public interface OnRouteIntersectionListener {
        void onRouteIntersection(RouteIntersectionInfo info);
    }
}
