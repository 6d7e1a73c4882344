/*
 * Holds the proxy host and the path whitelist. It can be written to a Parcel and rebuilt from one,
 * so it can be saved through PrefsUtils.putParcelable and read back with CommonUtils.parse.
 */
package com.amap.sctx.request.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 云控下发的代理域名及 path 白名单。
 */
public class WhitelistConfig implements Parcelable {
    private final String hostUrl;
    private final CopyOnWriteArrayList<String> pathWhitelist;

    public WhitelistConfig(String hostUrl, List<String> pathWhitelist) {
        this.hostUrl = hostUrl;
        // Copies the given list, so later changes to it do not affect this config. A null list
        // throws NullPointerException.
        this.pathWhitelist = new CopyOnWriteArrayList<>(pathWhitelist);
    }

    public String getHostUrl() {
        return hostUrl;
    }

    /**
     * Returns the internal list itself, so callers' changes alter this config. Iterating it works
     * on a snapshot and cannot throw ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<String> getPathWhitelist() {
        return pathWhitelist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostUrl);
        // The write order must match createFromParcel, which reads hostUrl first and then the
        // list.
        dest.writeStringList(pathWhitelist);
    }

    public static final Creator<WhitelistConfig> CREATOR = new Creator<WhitelistConfig>() {
        @Override
        public WhitelistConfig createFromParcel(Parcel source) {
            String hostUrl = source.readString();
            List<String> paths = new ArrayList<>();
            source.readStringList(paths);
            return new WhitelistConfig(hostUrl, paths);
        }

        @Override
        public WhitelistConfig[] newArray(int size) {
            return new WhitelistConfig[size];
        }
    };
}
