/*
 * Stand-in for the navigation engine's network proxy hook
 * (com.amap.api.navi.AMapNaviNetWorkProxy): the calls the engine makes on an installed proxy.
 */
package com.amap.api.navi;

import java.util.Map;

public interface AMapNaviNetWorkProxy {
    String getHostByPath(String path);

    Map<String, String> getExtRequestParamByPath(String path);

    void onResponseExtParam(String path, String extParamRes);
}
