/*
 * Describes the cloud config request: its path, its one business parameter, and how the JSON reply
 * becomes a CloudResponse. The parameter is the app's map API key, read from the manifest. The
 * response's data always wraps a WhitelistConfig, which is null when the reply has no data object.
 */
package com.amap.sctx.request.cloud;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.amap.sctx.request.BasicRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取代理域名及 path 白名单的云控配置。
 */
public class CloudConfigRequest extends BasicRequestHandler<Void, CloudResponse> {

    public CloudConfigRequest(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return "v1/sdk/cloudconfig";
    }

    @Override
    public Map<String, String> getBizParams() {
        Map<String, String> params = new HashMap<>();
        // The key is sent even when empty, since readApiKey returns "" rather than null when the
        // meta-data or package info is missing.
        params.put("key", readApiKey());
        return params;
    }

    /**
     * The key from the manifest meta-data com.amap.api.v2.apikey, or "" when there is none.
     */
    private String readApiKey() {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? "" : metaData.getString("com.amap.api.v2.apikey", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * {"errcode":10000,"errmsg":..,"data":{"hostUrl":..,"pathWhitelist":[..]}}
     */
    @Override
    public CloudResponse parseResult(String resultString) throws Throwable {
        JSONObject json = new JSONObject(resultString);
        CloudResponse response = new CloudResponse();
        // getInt throws when errcode is missing or cannot be read as a number, so such a reply
        // fails parsing instead of defaulting to 0.
        response.code = json.getInt("errcode");
        JSONObject data = json.optJSONObject("data");
        WhitelistConfig config = null;
        if (data != null) {
            List<String> paths = new ArrayList<>();
            JSONArray whitelist = data.optJSONArray("pathWhitelist");
            for (int i = 0; whitelist != null && i < whitelist.length(); i++) {
                // Entries keep the server's order. A missing pathWhitelist gives an empty list,
                // not null.
                paths.add(whitelist.getString(i));
            }
            config = new WhitelistConfig(data.optString("hostUrl", null), paths);
        }
        // data is never null here, so callers check getWhitelistConfig for null instead.
        response.data = new CloudResponseData(config);
        return response;
    }
}
