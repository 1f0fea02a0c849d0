/*
 * Bundles one request's outcome: which request it was, its ErrorApi result and any returned data,
 * all as public fields.
 */
package com.example.cem.temyunhttp.help;

/**
 * 请求结果: 请求类型, 结果码和返回数据
 */
public class ConnectMsgObj {

    public RequestEnum requestEnum;
    public ErrorApi errorApi;
    public Object data;

    public ConnectMsgObj(RequestEnum requestEnum, ErrorApi errorApi, Object data) {
        this.requestEnum = requestEnum;
        this.errorApi = errorApi;
        this.data = data;
    }

    public ErrorApi getErrorApi() {
        return errorApi;
    }
}
