/*
 * Shared parameter builder for paged, filterable list searches. It supplies no endpoint itself,
 * and the shown subclasses override getApiPath with their own paths. getParams always sends page
 * and pagesize and adds each text filter only when it is non-empty. The two int filters use
 * sentinel checks: hasClass starts at -1 so that 0 can be sent as a real value, while
 * followTypeValue is sent only when positive.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class PagedSearchRequest extends BaseRequest {

    public int page;
    public int pageSize;
    public String apiVersion;
    public String keyword;
    /**
     * The addTime1/addTime2 and signupTime1/signupTime2 pairs are passed through as given; nothing
     * here checks their format or that the first comes before the second.
     */
    public String addTime1;
    public String addTime2;
    public String signupTime1;
    public String signupTime2;
    public String followUid;
    public String intentionId;
    public String progressId;
    public String sourceId;
    public String channel;
    public String confirmStatus;
    /**
     * Defaults to -1 so an untouched request omits has_class. Any value from 0 up, such as 0 or 1,
     * is sent.
     */
    public int hasClass = -1;
    public int followTypeValue;

    @Override
    public String getApiPath() {
        // Null here; the shown subclasses return their own paths.
        return null;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();

        data.put("page", page);
        data.put("pagesize", pageSize);

        if (!TextUtils.isEmpty(apiVersion)) {
            data.put("api_version", apiVersion);
        }

        if (!TextUtils.isEmpty(keyword)) {
            data.put("keyword", keyword);
        }


        if (!TextUtils.isEmpty(addTime1)) {
            data.put("add_time1", addTime1);
        }

        if (!TextUtils.isEmpty(addTime2)) {
            data.put("add_time2", addTime2);
        }

        if (!TextUtils.isEmpty(signupTime1)) {
            data.put("signup_time1", signupTime1);
        }

        if (!TextUtils.isEmpty(signupTime2)) {
            data.put("signup_time2", signupTime2);
        }

        if (!TextUtils.isEmpty(followUid)) {
            data.put("follow_uid", followUid);
        }

        if (!TextUtils.isEmpty(intentionId)) {
            data.put("intention_id", intentionId);
        }

        if (!TextUtils.isEmpty(progressId)) {
            data.put("progress_id", progressId);
        }

        if (!TextUtils.isEmpty(sourceId)) {
            data.put("source_id", sourceId);
        }

        //渠道
        if (!TextUtils.isEmpty(channel)) {
            data.put("channel", channel);
        }

        //是否有课
        if (hasClass >= 0) {
            data.put("has_class", hasClass);
        }

        if (followTypeValue > 0) {
            data.put("follow_type", followTypeValue);
        }

        if (!TextUtils.isEmpty(confirmStatus)){
            data.put("confirm_status",confirmStatus);
        }

        return data;
    }
}
