/*
 * Holds the parsed current pickup intersection and the list of intersections after it, each a
 * coordinate pair plus a payload string from the server.
 */
package com.amap.sctx.driver.routeintersection;

import java.util.List;

/**
 * 接驾路口信息：当前路口及可选的下一路口，各带服务端的 payload。
 */
public class RouteIntersectionInfo {
    public boolean isValid;
    private final IntersectionLoc currLoc;
    private final List<IntersectionLoc> nextLocs;

    public RouteIntersectionInfo(IntersectionLoc currLoc, List<IntersectionLoc> nextLocs) {
        this.currLoc = currLoc;
        // The list is kept as passed, not copied, so later changes the caller makes to it show
        // through getNextLocs.
        this.nextLocs = nextLocs;
    }

    public IntersectionLoc getCurrLoc() {
        return currLoc;
    }

    public List<IntersectionLoc> getNextLocs() {
        return nextLocs;
    }

    /**
     * 一个路口的坐标及 payload
     */
    public static class IntersectionLoc {
        private final double latitude;
        private final double longitude;
        /**
         * May be null. RouteIntersectionUtils stores null when the JSON has no payload.
         */
        private final String payload;

        public IntersectionLoc(double latitude, double longitude, String payload) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.payload = payload;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getPayload() {
            return payload;
        }
    }
}
