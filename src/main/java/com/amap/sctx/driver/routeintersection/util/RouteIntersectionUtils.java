/*
 * Turns the server's intersection JSON into a RouteIntersectionInfo and decides whether a location
 * is still near the current intersection. isOnRoute takes the parsed info and measures only
 * against its current intersection, ignoring the next ones. A null info or location makes it
 * return false.
 */
package com.amap.sctx.driver.routeintersection.util;

import android.location.Location;

import com.amap.sctx.driver.routeintersection.RouteIntersectionInfo;
import com.amap.sctx.driver.routeintersection.RouteIntersectionInfo.IntersectionLoc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接驾路口数据解析及判断。
 */
public final class RouteIntersectionUtils {
    /**
     * 当前位置距当前路口在此距离（米）以内，才算仍在路线上。
     */
    public static final float ON_ROUTE_DISTANCE_METERS = 200f;

    /**
     * 解析 {"currLoc":{"lat":..,"lng":..,"payload":..},"nextLocs":[{..}]}；没有当前路口时返回 null。
     */
    public static RouteIntersectionInfo parse(JSONObject intersectionData) {
        if (intersectionData == null) {
            return null;
        }
        JSONObject curr = intersectionData.optJSONObject("currLoc");
        if (curr == null) {
            return null;
        }
        List<IntersectionLoc> nextLocs = new ArrayList<>();
        JSONArray next = intersectionData.optJSONArray("nextLocs");
        // A missing nextLocs array gives an empty list, and entries that are not objects are
        // skipped, so the list never holds null.
        for (int i = 0; next != null && i < next.length(); i++) {
            JSONObject loc = next.optJSONObject(i);
            if (loc != null) {
                nextLocs.add(parseLoc(loc));
            }
        }
        return new RouteIntersectionInfo(parseLoc(curr), nextLocs);
    }

    private static IntersectionLoc parseLoc(JSONObject loc) {
        // A missing lat or lng becomes NaN through optDouble, and a missing payload becomes null
        // rather than an empty string.
        return new IntersectionLoc(loc.optDouble("lat"), loc.optDouble("lng"), loc.optString("payload", null));
    }

    public static boolean isOnRoute(RouteIntersectionInfo info, Location location) {
        if (info == null || location == null) {
            return false;
        }
        float[] distance = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                info.getCurrLoc().getLatitude(), info.getCurrLoc().getLongitude(), distance);
        // The limit is inclusive: 150 m from the current intersection returns true, and 250 m
        // returns false.
        return distance[0] <= ON_ROUTE_DISTANCE_METERS;
    }
}
