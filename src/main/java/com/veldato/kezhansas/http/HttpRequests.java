/*
 * Singleton that fills one request object per finance call and hands it to a shared engine pool.
 * Every public method goes through send, which stamps an id from IdSequence before queueing a
 * CallbackTask. The id is returned at once, so callers can match it against the result that later
 * arrives through the callback.
 */
package com.veldato.kezhansas.http;

import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.http.base.BaseRequest;
import com.veldato.kezhansas.http.base.CallbackTask;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.request2.FinAddRequest;
import com.veldato.kezhansas.http.request2.FinCntRequest;
import com.veldato.kezhansas.http.request2.FinDeleteRequest;
import com.veldato.kezhansas.http.request2.FinFlowAllRequest;
import com.veldato.kezhansas.http.request2.FinSummaryRequest;
import com.veldato.kezhansas.http.request2.FinTypeListRequest;
import com.veldato.kezhansas.http.request2.FinUpdateRequest;
import com.veldato.kezhansas.routes.IdSequence;

/**
 * 财务模块的请求。每个方法发送一个请求，返回请求id，结果经 callback 回到界面。
 */
public class HttpRequests {

    private static HttpRequests instance = null;

    private HttpRequests() {
    }

    /**
     * Created on the first call; synchronized so concurrent first calls get one shared instance.
     */
    public static final synchronized HttpRequests getInstance() {
        if (instance == null) {
            instance = new HttpRequests();
        }
        return instance;
    }

    /**
     * 录入一笔流水，支出的 price 为负数
     */
    public int reqAddFin(ResultCallback<Object> callback, String studentId, String typeName, int payStyle, double price,
                         String time, String period, String teacherId, String remark) {
        // Parameters map to request fields under other names: studentId to stuid, payStyle to
        // payType, teacherId to tid, remark to desc.
        FinAddRequest request = new FinAddRequest();
        request.stuid = studentId;
        request.typeName = typeName;
        request.payType = payStyle;
        request.amount = price;
        request.time = time;
        request.period = period;
        request.tid = teacherId;
        request.desc = remark;
        return send(request, callback);
    }

    public int reqUpdateFlow(ResultCallback<Object> callback, long id, int type, String typeName, int payStyle,
                             double amount, String time) {
        // Unlike reqAddFin, this sets no student, teacher, period or remark; type is passed
        // through as given.
        FinUpdateRequest request = new FinUpdateRequest();
        request.id = id;
        request.type = type;
        request.typeName = typeName;
        request.payType = payStyle;
        request.amount = amount;
        request.time = time;
        return send(request, callback);
    }

    public int reqDeleteFin(String userId, long flowId, ResultCallback<Object> callback) {
        FinDeleteRequest request = new FinDeleteRequest();
        // The user id goes in uid, next to the flow id.
        request.uid = userId;
        request.id = flowId;
        return send(request, callback);
    }

    /**
     * @param periodType 1:年 2:月 3:周
     * @param time       周期内的时间，null 为当前周期
     */
    public int reqFinCnt(String userId, int periodType, int page, String time, ResultCallback<Object> callback) {
        FinCntRequest request = new FinCntRequest();
        request.uid = userId;
        request.type = periodType;
        request.page = page;
        // time is passed through even when null.
        request.time = time;
        return send(request, callback);
    }

    public int reqFinSummary(ResultCallback<Object> callback) {
        // Sets no fields; send adds only the request id.
        return send(new FinSummaryRequest(), callback);
    }

    /**
     * @param isIncome true:收入类型 false:支出类型
     */
    public int reqFinTypeList(boolean isIncome, ResultCallback<Object> callback) {
        FinTypeListRequest request = new FinTypeListRequest();
        // Income maps to type 1 and expense to 2.
        request.type = isIncome ? 1 : 2;
        // Of the requests built here, only this one sets dataIsArray.
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int reqFlowAll(String key, ResultCallback<Object> callback) {
        FinFlowAllRequest request = new FinFlowAllRequest();
        request.key = key;
        return send(request, callback);
    }

    private int send(BaseRequest request, ResultCallback<Object> callback) {
        // 与 RequestSender 相同：先取id再入队
        int requestId = IdSequence.nextId();
        request.requestId = requestId;
        // The task is queued after the id is stored, so it already carries the id when it runs.
        HttpEnginePool.getInstance().addTask(new CallbackTask<Object>(request, callback));
        return requestId;
    }
}
