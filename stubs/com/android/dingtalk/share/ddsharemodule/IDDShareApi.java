/*
 * Stand-in for the DingTalk share SDK: the API that turns DingTalk's intent into a response or
 * request and calls the handler.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

public interface IDDShareApi {
    /** int: the share result's error code; its presence marks a response */
    String EXTRA_ERR_CODE = "ddshare_err_code";
    /** String: the share result's error text */
    String EXTRA_ERR_STR = "ddshare_err_str";
    /** boolean: the intent carries a request from DingTalk */
    String EXTRA_REQUEST = "ddshare_request";

    /** Calls the handler and answers true, or answers false for an intent carrying neither. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
