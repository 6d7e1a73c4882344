package com.amap.sctx.request.cloud;

import com.amap.sctx.request.ApiResponse;

/**
 * 云控配置接口的返回，data 为 CloudResponseData。
 */
public class CloudResponse extends ApiResponse {
}
