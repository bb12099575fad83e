/*
 * Runs one API request and reports each result through onResult, which subclasses override.
 * execute reads the parameters from the BaseRequest payload and prepares upload files. It may
 * first deliver a cached reply as stage 101, then adds common fields and sends the call as a
 * multipart POST or a GET. The network outcome arrives as stage 100 with a result code. A
 * 26-second timeoutTask, a screen wake lock and the removal of compressed upload copies bracket
 * the call, and the cache key, request logging and file handling all read the same payload through
 * getRequest.
 */
package com.veldato.kezhansas.http.base;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldato.common.app.Global;
import com.veldato.common.cache.CommonCache;
import com.veldato.common.cache.LogCache;
import com.veldato.common.entity.LogEntity;
import com.veldato.common.http.EngineTask;
import com.veldato.common.http.HttpEnginePool;
import com.veldato.common.log.BitmapUtil;
import com.veldato.common.log.HttpUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.account.LocationController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.http.callback.RequestListener;
import com.veldato.kezhansas.http.category.TimeoutResponse;
import com.veldato.kezhansas.http.request.UploadFile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * request => 2次resp（缓存 + 网络）
 */
public class BaseTask<T> extends EngineTask {

    private final String logTag = "BaseTaskV2";

    public BaseTask(Object requestEntity)
    {
        super(requestEntity);
    }

    /**
     * Stores a log record of one exchange from a ThreadPoolManager task, so the cache insert runs
     * off the calling thread. Parameters are joined with no separator between pairs, for example
     * "key:_t val:123key:version val:2.1". url is the API path as returned (not lowercased) and
     * refer is the engine pool's current host; execute only calls this when info logging is on.
     */
    private void logRequest(final Map<String, Object> map, final String response) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                String key = "" + System.currentTimeMillis();
                String req = "";
                Set<Map.Entry<String, Object>> set= map.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    req += "key:" + entry.getKey() + " val:" + entry.getValue();
                }
                BaseRequest request = (BaseRequest)getRequest();
                String interfaceName = request.getApiPath();
                LogEntity entity = new LogEntity();
                entity.req = req;
                entity.rsp = response;
                entity.url = interfaceName;
                entity.refer = HttpEnginePool.getInstance().getHost();
                LogCache cache = new LogCache();
                cache.insert(entity);
            }
        });
    }


    /**
     * Joins the API path as returned, the session user id and getExtraKey with underscores; with
     * the default empty extra key, path /auth/post/list and user id 42 give "/auth/post/list_42_".
     * Returns an empty string when the payload is not a BaseRequest. Requests whose results depend
     * on their parameters share one entry unless getExtraKey tells them apart.
     */
    private String buildCacheKey() {
        String key = "";
        Object object = getRequest();
        if (object instanceof BaseRequest) {
            BaseRequest request = (BaseRequest) object;
            key = request.getApiPath() + "_" + UserSessionController.getInstance().getId();
            key += "_" + request.getExtraKey();
        }
        return key;
    }


    /**
     * execute treats a null return as a cache miss and skips the stage-101 result.
     */
    protected JSONObject readCache(String key) {
        return new CommonCache().getJson(key);
    }

    /**
     * execute only calls this after a network reply whose code is 10000, with the reply's raw
     * text.
     */
    protected void writeCache(String key, String content) {
        CommonCache cache = new CommonCache();
        cache.putJson(key, content);
    }

    /**
     * Steps run in a fixed order: onPrepare, parameters, file preparation, optional cache
     * delivery, then the network call. prepareFiles must run before the map is encoded, so that
     * each UploadFile has its url set when its FileBody is built. Failures inside the try are
     * reported as -102 after the timeout is cancelled and the wake lock released.
     */
    @Override
    public void execute() {
        if (LogUtils.isInfoEnabled()) LogUtils.logInfo(logTag, "[doTask]");

        // 准备工作
        onPrepare();


        Object object = getRequest();
        if (object instanceof BaseRequest) {
            BaseRequest request = (BaseRequest) object;
            request.isRetryable();
            Map<String, Object> map = request.getParams();
            // getParams may return null, as several requests do; an empty map lets the common
            // fields below still be added.
            if (map == null) {
                map = new HashMap<>();
            }

            // 准备文件
            prepareFiles(map);

            String apiPath = request.getApiPath();
            // The lowercased path is what is sent; the cache key, the log record and the response
            // routing in subclasses use getApiPath as returned.
            if (!TextUtils.isEmpty(apiPath)) {
                apiPath = apiPath.toLowerCase();
            }
            int requestTypeId = request.requestId;
            BReqContextEntity reqContext = request.context;
            WakeLock wakeLock = null;

            try {
                // 是否启用缓存
                if (request.useCache) {
                    // A cached reply is delivered first, as stage 101 with success true and code
                    // 10000, so a listener may see stored data before the network reply arrives.
                    JSONObject cacheObj = readCache(buildCacheKey());
                    if (cacheObj != null) {
                        onResult(cacheObj, true, 10000, requestTypeId, 101, reqContext);
                    }
                }

                // 发起网络请求
                MultipartEntity entity = new MultipartEntity();
                boolean encrypted = request.encrypted;
                boolean multipart = request.multipart;
                // Common fields go into every call: _t in milliseconds, lat and lng when a
                // latitude is known (longitude is sent as is, even if empty), and version. They
                // are put after getParams, so a request parameter with the same key is replaced.
                long _t = System.currentTimeMillis();
                map.put("_t", _t);


                // 定位信息
                String latitude = LocationController.getInstance().getLatitude();
                String longitude = LocationController.getInstance().getLongitude();
                if(!TextUtils.isEmpty(latitude)) {
                    map.put("lat", latitude);
                    map.put("lng", longitude);
                }

                // 版本名
                map.put("version", Global.versionName);

                // UploadFile values become file parts built from uf.url. Every other value is sent
                // as UTF-8 text of its string form, so null becomes "null" and the number 5
                // becomes "5".
                if (map != null && map.size() > 0) {
                    Set<Map.Entry<String, Object>> set= map.entrySet();
                    Iterator<Map.Entry<String, Object>> it = set.iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Object> entry = it.next();
                        String key = entry.getKey();
                        Object valObj = entry.getValue();

                        if (valObj instanceof UploadFile) {// 文件另外处理
                            UploadFile uf = (UploadFile) valObj;
                            File _file = new File(uf.url);

                            if (LogUtils.isInfoEnabled()) {
                                LogUtils.logInfo(logTag, "[doTask] file.exist:" + _file.exists());
                                LogUtils.logInfo(logTag, "[doTask] key:" + key + "   val:" + uf.filePath);
                            }
                            entity.addPart(key, new FileBody(_file));
                        } else {
                            String val = "" + valObj;
                            StringBody strBody = new StringBody(val, Charset.forName("UTF-8"));
                            entity.addPart(key, strBody);
                            if (LogUtils.isInfoEnabled()) LogUtils.logInfo(logTag, "[doTask] key:" + key + "   val:" + val);
                        }
                    }
                }

                // 请求期间保持屏幕不休眠
                PowerManager pm = (PowerManager) Global.getContext().getSystemService(Context.POWER_SERVICE);
                wakeLock = null;
                if (null != pm) {
                    // Released after the call, or in the catch blocks while it is still held.
                    wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WakeLock");
                    if (null != wakeLock) {
                        wakeLock.acquire();
                    }
                }

                // If the call has not returned after 26000 ms, timeoutTask reports -104; removing
                // it right after the call keeps it from firing once a reply or failure is in hand.
                Global.postDelayed(timeoutTask, 26000L);

                byte[] buffer = null;
                // multipart selects a POST of the form entity; otherwise the raw map goes to a
                // GET, and encrypted only applies to the POST.
                if (multipart) {// 走表单方式
                    buffer = HttpUtils.requestPost(apiPath, entity, encrypted, request.header);
                } else {
                    buffer = HttpUtils.requestGet(apiPath, map, request.header);
                }

                Global.removeCallbacks(timeoutTask);

                // 取消屏幕保持
                if (null != wakeLock)
                    wakeLock.release();


                JSONObject json = null;
                // Replies of two bytes or less are treated as having no data; for instance a
                // one-byte reply logs that byte as a code and is reported as -100.
                if (buffer != null && buffer.length > 2) {
                    String strJson = new String(buffer, "UTF-8");
                    json = new JSONObject(strJson);
                    if (LogUtils.isInfoEnabled()) {
                        String raw = json.toString();
                        LogUtils.logInfo(logTag, "[doTask]json rsp:" + raw);
                        logRequest(map, raw);
                    }
                    // Any reply that parses as JSON is reported here as success with 10000; the
                    // server's own code is judged by the subclass.
                    onResult(json, true, 10000, requestTypeId, 100, reqContext);

                    if (null != json && json.has("code")) {
                        int code = json.getInt("code");
                        // Only replies with code 10000 are written, and only for requests with
                        // useCache.
                        if (code == 10000 && request.useCache) {
                            Thread.sleep(5L);
                            writeCache(buildCacheKey(), strJson);
                        }
                    }

                    deleteFiles(map);
                } else {
                    if (LogUtils.isInfoEnabled()) {
                        if (null != buffer && buffer.length > 0) {
                            byte rcode = buffer[0];
                            LogUtils.logInfo(logTag, "[doTask]code:" + rcode);
                        } else {
                            LogUtils.logInfo(logTag, "[doTask]buffer null");
                        }
                    }
                    onResult(null, false, -100, requestTypeId, 100, reqContext);

                    deleteFiles(map);
                }

            } catch (UnsupportedEncodingException e) {
                // Both handlers undo the timeout and the wake lock, which the normal path undoes
                // right after the call, and then report -102.
                LogUtils.logError(logTag, "", e);
                Global.removeCallbacks(timeoutTask);
                if (null != wakeLock && wakeLock.isHeld())
                    wakeLock.release();

                onResult(null, false, -102, requestTypeId, 100, reqContext);
                deleteFiles(map);
            } catch (Exception e) {
                LogUtils.logError(logTag, "", e);
                Global.removeCallbacks(timeoutTask);
                if (null != wakeLock && wakeLock.isHeld())
                    wakeLock.release();
                onResult(null, false, -102, requestTypeId, 100, reqContext);
                deleteFiles(map);
            }

        }

    }

    /**
     * Builds a TimeoutResponse with code -104 and turns it into JSON with Gson. success is
     * false, so subclasses use resultCode and do not read this object.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Object object = getRequest();
            if (object == null || !(object instanceof BaseRequest)) {
                return;
            }

            BaseRequest request = (BaseRequest) object;
            int requestTypeId = request.requestId;
            BReqContextEntity reqContext = request.context;

            BaseResponse response = new TimeoutResponse();
            response.success = false;
            response.context = reqContext;
            response.requestType = requestTypeId;
            response.code = -104;
            response.message = "网络连接超时";

            Gson g = new Gson();
            String strJson = g.toJson(response);
            JSONObject json = null;
            // If JSONObject cannot parse the Gson output, json stays null and onResult still
            // receives the -104 code.
            try {
                json = new JSONObject(strJson);
            } catch (JSONException e) {
                LogUtils.logError(logTag, e);
            }
            onResult(json, false, -104, requestTypeId, 100, reqContext);
        }
    };

    /**
     * Deletes only the files of type 1 uploads, whose url prepareFiles pointed at a compressed
     * copy; type 0 uploads point at the caller's original file and are left alone.
     */
    protected void deleteFiles(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, Object>> set= map.entrySet();
            Iterator<Map.Entry<String, Object>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                Object valObj = entry.getValue();
                if (valObj instanceof UploadFile) {
                    UploadFile uf = (UploadFile) valObj;
                    if (null != uf && uf.type == 1) {
                        String path = uf.url;
                        if (!TextUtils.isEmpty(path)) {
                            File f = new File(path);
                            if (null != f && f.exists()) {
                                f.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the url each upload is sent from: type 0 uses filePath directly, and type 1 compresses
     * filePath with BitmapUtil and uses the copy. The upload's listener gets onStart when a copy
     * was made, and onFinish when filePath is empty or compression returned no path; in those
     * cases url keeps its earlier value.
     */
    protected void prepareFiles(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, Object>> set= map.entrySet();
            Iterator<Map.Entry<String, Object>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                Object valObj = entry.getValue();

                if (valObj instanceof UploadFile) {// 文件另外处理
                    UploadFile uf = (UploadFile) valObj;
                    if (uf.type == 0) {
                        uf.url = uf.filePath;
                    } else if (uf.type == 1) {
                        String filePath = uf.filePath;
                        RequestListener listener = uf.listener;

                        if (!TextUtils.isEmpty(filePath)) {
                            // 上传文件，先进行压缩
                            String path = BitmapUtil.compressFile(filePath);
                            if (!TextUtils.isEmpty(path)) {
                                if (null != listener) { listener.onStart(); }
                                uf.url = path;
                            } else {
                                if (null != listener) { listener.onFinish(); }
                            }
                        } else {
                            if (null != listener) { listener.onFinish(); }
                        }
                    }
                }
            }
        }
    }
    /**
     * task 里面的准备工作
     *    task前准备请求数据，放在此处
     */
    protected void onPrepare()
    {

    }


    /**
     * 网络请求返回信息，由子类处理
     * @param rspJson   网络返回，未解析的数据
     * @param success 成功
     * @param resultCode    10000 获取数据成功
     *                      -100  没有返回数据
     *                      -102  请求或解析异常
     *                      -104  网络连接超时
     * @param requestTypeId  请求类型id(request 里面的)
     * @param stage     101 缓存返回，100 网络返回
     */
    public void onResult(final JSONObject rspJson, final boolean success, final int resultCode, final int requestTypeId, final int stage, final BReqContextEntity context) {

    }

    /**
     * Returns the inherited payload, which execute, buildCacheKey, logRequest and timeoutTask all
     * cast to BaseRequest.
     */
    public Object getRequest() {
        return payload;
    }

    @Override
    public void onComplete() {
    }
}
