/*
 * Base for every API request: subclasses give the path and parameters, and BaseTask reads the
 * flags here to choose caching, POST or GET, and how the reply's data is parsed.
 */
package com.veldato.kezhansas.http.base;

import com.veldato.kezhansas.entityv2.PHttpHeader;

import java.util.Map;

public abstract class BaseRequest {

    public BReqContextEntity context;// 传递给返回

    public PHttpHeader header;

    protected String taskName = getClass().getSimpleName();

    public boolean useCache = false;

    public boolean silent = false;

    public boolean dataIsArray;

    public int priority = 2;

    /**
     * Copied into each response as requestType, so one callback can tell its requests apart.
     */
    public int requestId = -1;// 请求的类型，返回时使用

    //  ===========请求相关===============
    public boolean multipart = true;// true 表单形式，false 普通形式
    public boolean encrypted = false;
    /*
     * 默认为false
    */
    public boolean isRetryable() {
        return false;
    }
    public int retryLimit;

    /* 获取额外的cache key 标识*/
    protected String getExtraKey() {
        // Appended to the cache key; the default empty string keeps one cache entry per path and
        // user.
        return "";
    }

    // ================子类必须实现的================
    public abstract Map<String, Object> getParams();
    public abstract String getApiPath();

}
