/*
 * Holds the outcome of one API call: CallbackTask and WeakCallbackTask fill the status fields and
 * call parseData with the reply's data as an object or an array.
 */
package com.veldato.kezhansas.http.base;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseResponse {
    protected final String taskName = getClass().getSimpleName();

    public boolean success;
    public int code;
    public String message;

    public BReqContextEntity context;

    public int requestType;  // 请求的类型

    public long timestamp;

    /**
     * 解析数据(具体有特定的rsp来重写此方法)
     *
     * @param data 请求返回的数据
     */
    public abstract void parseData(JSONObject data, JSONArray arrData, int requestTypeId);
}
