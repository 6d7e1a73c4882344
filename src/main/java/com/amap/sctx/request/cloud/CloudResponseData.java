/*
 * Wraps the parsed whitelist config, which is null when the cloud reply carried no data object.
 */
package com.amap.sctx.request.cloud;

/**
 * 云控返回的数据。
 */
public class CloudResponseData {
    private final WhitelistConfig whitelistConfig;

    public CloudResponseData(WhitelistConfig whitelistConfig) {
        this.whitelistConfig = whitelistConfig;
    }

    public WhitelistConfig getWhitelistConfig() {
        return whitelistConfig;
    }
}
