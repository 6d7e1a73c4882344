/*
 * Stand-in for the DingTalk share SDK: creates the share API. The app id is not checked.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public class DDShareApiFactory {
    /**
     * context and checkSignature are ignored too; the SDK verifies DingTalk's signature when
     * checkSignature is true.
     */
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return (Intent intent, IDDAPIEventHandler handler) -> {
            if (intent == null || handler == null) {
                return false;
            }
            if (intent.hasExtra(IDDShareApi.EXTRA_ERR_CODE)) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(IDDShareApi.EXTRA_ERR_CODE, BaseResp.ERR_OK);
                resp.errStr = intent.getStringExtra(IDDShareApi.EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
            if (intent.getBooleanExtra(IDDShareApi.EXTRA_REQUEST, false)) {
                handler.onReq(new BaseReq());
                return true;
            }
            return false;
        };
    }
}
