/*
 * Asks every enabled system location provider for its last fix and returns the most recent one, or
 * null when no provider has a fix. getInstance builds a new wrapper on each call.
 */
package com.amap.sctx.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

/**
 * 当前位置：取系统各已开启定位源中最新的最后已知位置。
 */
public final class LocationManager {
    private final android.location.LocationManager systemManager;

    private LocationManager(Context context) {
        systemManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A light wrapper over the context's system service, so nothing outlives the context.
     */
    public static LocationManager getInstance(Context context) {
        return new LocationManager(context);
    }

    /**
     * This suppresses only the lint check. Without location permission, getLastKnownLocation
     * throws SecurityException at run time.
     */
    @SuppressLint("MissingPermission")
    public Location getCurrentLocation() {
        Location newest = null;
        for (String provider : systemManager.getProviders(true)) {
            Location location = systemManager.getLastKnownLocation(provider);
            // The comparison is strict, so on equal times the provider listed first wins.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
