/*
 * Decodes each raw task result into a typed BaseResponse, like CallbackTask, but holds the
 * ResultCallback through a WeakReference so the task does not keep the listener alive. Response
 * classes come from ApiConfig.routeClasses, keyed by the API path as returned. Each result, cached
 * or network, is posted to the main thread and reaches the listener for as long as it is still
 * reachable; a collected listener receives nothing. Unlike CallbackTask, the reference is never
 * cleared after stage 100, and no session handling happens on a failed code.
 */
package com.veldato.kezhansas.http.base;

import android.text.TextUtils;
import android.util.Log;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.routes.ApiConfig;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  首次请求2次返回
 */
public class WeakCallbackTask<REQ> extends BaseTask {

    private final String TAG = "TaskCommon";

    private WeakReference<ResultCallback<Object>> callbackRef;

    public WeakCallbackTask(BaseRequest req, ResultCallback<Object> callback) {
        super(req);
        callbackRef = new WeakReference<ResultCallback<Object>>(callback);
    }

    /**
     * The weak reference is read on the main thread when the post runs, not when the result was
     * produced, so a listener collected in between is skipped.
     */
    private void notifyCallback(final Object obj, final boolean success, final int resultCode, final int requestTypeId, final int stage) {
        Global.postMain(new Runnable() {
            @Override
            public void run() {
                if (null != callbackRef) {
                    ResultCallback<Object> l = callbackRef.get();
                    if (l != null) {
                        l.onResult(obj, success, resultCode, requestTypeId, stage);
                    }
                }
            }
        });
    }


    /**
     * 网络请求返回信息，解析后在主线程回调
     * @param rsp   网络返回，未解析的数据 (json串，字段 code、msg、timestamp、data）
     * @param success 成功
     * @param resultCode    本地返回码
     * @param requestTypeId   请求类型id(request 里面的)
     * @param stage     101 缓存返回，100 网络返回
     */
    @Override
    public void onResult(JSONObject rsp, boolean success, int resultCode, int requestTypeId, int stage, BReqContextEntity reqContext) {
        // With no registered class, only a log line is written. Otherwise each handled path posts
        // a result: the filled response, or null with success false when instantiation fails, the
        // class is not a BaseResponse, or code is missing or not an integer. For example, a
        // stage-100 timeout gives a response with code -104 and success false.
        super.onResult(rsp, success, resultCode, requestTypeId, stage, reqContext);

        BaseRequest req = (BaseRequest)getRequest();
        String key = req.getApiPath();
        Class<?> targetObj = ApiConfig.routeClasses.get(key);  // url => class
        if (null != targetObj) {// 找到对应返回
            try {
                Object respObj = targetObj.newInstance();
                if (respObj instanceof BaseResponse) {
                    BaseResponse resp = (BaseResponse) respObj;

                    resp.context = reqContext;
                    resp.requestType = requestTypeId;

                    // resp.code is only assigned for local failures; for a server reply the code
                    // is read but not stored, and msg and timestamp are copied whatever the code
                    // is.
                    if (success) {
                        int code = rsp.getInt("code");
                        if (code == 10000) {
                            resp.success = true;// 表示请求成功了
                            String dataKey = "data";
                            if (rsp.has(dataKey)) {
                                // dataIsArray selects whether data is handed to parseData as an
                                // object or as an array, with null in the unused argument.
                                if (!req.dataIsArray) {
                                    String data = rsp.getString(dataKey);
                                    // data is compared as text, so an empty string, "[null]" and
                                    // "[]" all skip parseData. A parse failure is logged and the
                                    // response is reported as failed.
                                    if (!TextUtils.isEmpty(data) && !data.equals("[null]") && !data.equals("[]")) {// 判断前，先json转string
                                        try {
                                            resp.parseData(rsp.getJSONObject(dataKey), null, requestTypeId);
                                        } catch (JSONException e) {
                                            if (LogUtils.isDebugEnabled()) {
                                                LogUtils.logError(TAG, e);
                                            }
                                            resp.success = false;
                                            success = false;
                                        }
                                    }
                                } else {
                                    String data = rsp.getString(dataKey);
                                    if (!TextUtils.isEmpty(data) && !data.equals("[null]") && !data.equals("[]")) {// 判断前，先json转string
                                        try {
                                            resp.parseData(null, rsp.getJSONArray(dataKey), requestTypeId);
                                        } catch (JSONException e) {
                                            if (LogUtils.isDebugEnabled()) {
                                                LogUtils.logError(TAG, e);
                                            }
                                            resp.success = false;
                                            success = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            resp.success = false;// 表示请求失败
                            success = false;
                        }
                        if (rsp.has("msg")) {
                            resp.message = rsp.getString("msg");
                        }

                        if(rsp.has("timestamp")) {
                            resp.timestamp = rsp.getLong("timestamp");
                        }

                    } else {
                        resp.code = resultCode;// 使用本地的返回码
                    }

                    notifyCallback(resp, success, resultCode, requestTypeId, stage);
                } else {
                    LogUtils.logDebug(TAG, "Rsp need extends RspBaseEntity...");

                    notifyCallback(null, false, resultCode, requestTypeId, stage);
                }
            } catch (InstantiationException e) {
                LogUtils.logError(TAG, e);

                notifyCallback(null, false, resultCode, requestTypeId, stage);
            } catch (IllegalAccessException e) {
                LogUtils.logError(TAG, e);

                notifyCallback(null, false, resultCode, requestTypeId, stage);
            } catch (JSONException e) {
                LogUtils.logError(TAG, e);

                notifyCallback(null, false, resultCode, requestTypeId, stage);
            }
        } else {
            Log.e(TAG, "[getResponse] Rsp need registe to NetCommon......");
        }
    }
}
