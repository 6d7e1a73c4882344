/*
 * Stand-in for the map vendor's obfuscated HTTP core (com.amap.api.col._3nslscpcd), which no
 * registry serves: the request surface that px and qd send.
 */
package com.amap.api.col._3nslscpcd;

import java.net.Proxy;
import java.util.Map;

public interface qe {
    String getURL();

    Map<String, String> getParams();

    Map<String, String> getRequestHead();

    byte[] getEntityBytes();

    String getSDKName();

    void setSoTimeout(int timeout);

    void setConnectionTimeout(int timeout);

    void setProxy(Proxy proxy);

    int getSoTimeout();

    int getConnectionTimeout();

    Proxy getProxy();
}
