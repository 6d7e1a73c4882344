/*
 * Stand-in for the map vendor's SDK exception (com.amap.api.maps.AMapException); the vendor's
 * SDK is not served by any registry.
 */
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
