/*
 * Stand-in for the map vendor's obfuscated HTTP core: the base class of a request, holding its
 * timeouts and proxy.
 */
package com.amap.api.col._3nslscpcd;

import java.net.Proxy;

public abstract class nq implements qe {
    private int soTimeout;
    private int connectionTimeout;
    private Proxy proxy = Proxy.NO_PROXY;

    @Override
    public void setSoTimeout(int timeout) {
        this.soTimeout = timeout;
    }

    @Override
    public void setConnectionTimeout(int timeout) {
        this.connectionTimeout = timeout;
    }

    @Override
    public void setProxy(Proxy proxy) {
        this.proxy = proxy == null ? Proxy.NO_PROXY : proxy;
    }

    @Override
    public int getSoTimeout() {
        return soTimeout;
    }

    @Override
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    @Override
    public Proxy getProxy() {
        return proxy;
    }
}
