/*
 * Stand-in for the map vendor's obfuscated HTTP core: parameters sorted by key as k=v joined
 * by &, the text that the signature covers.
 */
package com.amap.api.col._3nslscpcd;

import java.util.Map;
import java.util.TreeMap;

public class nw {
    public static String b(Map<String, String> params) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (joined.length() > 0) {
                joined.append("&");
            }
            joined.append(param.getKey()).append("=").append(param.getValue());
        }
        return joined.toString();
    }
}
