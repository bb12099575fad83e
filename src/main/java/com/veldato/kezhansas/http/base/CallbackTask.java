/*
 * Turns each raw result of a BaseTask into a typed BaseResponse and hands it to a ResultCallback
 * on the main thread. onResult looks up the response class by API path. It fills code, message,
 * timestamp and parsed data from the server JSON, or the local result code on failure, then posts
 * the response through notifyCallback. The callback is held strongly until a stage-100 result is
 * delivered and then dropped, so a cached reply and a network reply can both reach it, but nothing
 * after.
 */
package com.veldato.kezhansas.http.base;

import android.text.TextUtils;
import android.util.Log;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.routes.ApiRoutes;
import com.veldato.kezhansas.util.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  首次请求2次返回
 */
public class CallbackTask<REQ> extends BaseTask {

    private final String TAG = "TaskCommon";

    private ResultCallback<Object> callback;

    public CallbackTask(BaseRequest req, ResultCallback<Object> callback) {
        super(req);
        this.callback = callback;
    }

    /**
     * The null check runs on the main thread at delivery time, so a result posted after a
     * stage-100 delivery finds no callback and is dropped.
     */
    private void notifyCallback(final Object obj, final boolean success, final int resultCode, final int requestTypeId, final int stage) {
        Global.postMain(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onResult(obj, success, resultCode, requestTypeId, stage);
                    // 网络返回后不再持有回调
                    if(stage == 100) {
                        callback = null;
                    }
                }
            }
        });
    }

    /**
     * Routing uses getApiPath as returned, not the lowercased path that was sent. The class needs
     * an accessible no-argument constructor. If it lacks one, is not a BaseResponse, or the reply
     * has no integer code, the callback gets null with success false. An unregistered path is only
     * logged, and the callback is not called for that result.
     */
    @Override
    public void onResult(JSONObject rsp, boolean success, int resultCode, int requestTypeId, int stage, BReqContextEntity reqContext) {
        super.onResult(rsp, success, resultCode, requestTypeId, stage, reqContext);

        BaseRequest req = (BaseRequest)getRequest();
        String key = req.getApiPath();
        Class<?> targetObj = ApiRoutes.routeHandlers.get(key);  // url => class
        if (targetObj != null) {// 找到对应返回
            try {
                Object respObj = targetObj.newInstance();
                if (respObj instanceof BaseResponse) {
                    BaseResponse resp = (BaseResponse) respObj;

                    resp.context = reqContext;
                    resp.requestType = requestTypeId;

                    // success here only means a JSON reply arrived; the server code decides the
                    // final flag. For example, code 10000 with data that parseData rejects gives
                    // success false while resultCode stays 10000.
                    if (success) {
                        int code = rsp.getInt("code");
                        resp.code = code;// 记录下请求所返回的状态值
                        if (code == 10000) {
                            resp.success = true;// 表示请求成功了
                            String dataKey = "data";
                            if (rsp.has(dataKey)) {
                                // The request's dataIsArray picks whether data is read as a
                                // JSONObject or a JSONArray; parseData gets null for the other
                                // argument.
                                if (!req.dataIsArray) {
                                    String data = rsp.getString(dataKey);
                                    // An empty string, "[null]" or "[]" skips parseData. A parse
                                    // failure is logged and the reply is reported as failed.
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
                            // For any code other than 10000, the server's msg becomes the response
                            // message and the response fails.
                            if (rsp.has("msg")) {
                                resp.message = rsp.getString("msg");
                            }
                            resp.success = false;// 表示请求失败

                            // 10100 登录身份失效，退出并跳转登录页
                            if(code == 10100) {
                                UserSessionController.getInstance().logout();
                                IntentUtil.startLoginPreWithTitle(Global.context, true, "登录身份失效~");
                            }

                            success = false;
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
