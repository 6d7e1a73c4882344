/*
 * The base result a parser fills: an integer code and a data object specific to the subclass.
 */
package com.amap.sctx.request;

/**
 * 服务端返回的基础结构：返回码及数据。
 */
public class ApiResponse {
    public int code;
    public Object data;
}
