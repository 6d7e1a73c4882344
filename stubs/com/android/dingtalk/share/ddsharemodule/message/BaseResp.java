/*
 * Stand-in for the DingTalk share SDK: the result of a share, as an error code and text.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
}
