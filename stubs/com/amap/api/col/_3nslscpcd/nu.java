/*
 * Stand-in for the map vendor's obfuscated HTTP core: the system's HTTP proxy, or none.
 */
package com.amap.api.col._3nslscpcd;

import android.content.Context;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class nu {
    public static Proxy a(Context context) {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return Proxy.NO_PROXY;
        }
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }
}
