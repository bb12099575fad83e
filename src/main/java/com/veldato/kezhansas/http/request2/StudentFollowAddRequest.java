/*
 * Adds a follow-up entry for a student through /student/appstufollow/add, sending all seven
 * fields.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:添加跟进记录
 */
public class StudentFollowAddRequest extends BaseRequest {

    public String stuid;
    public String followUid;
    public String intentionId;
    public String progressId;
    /**
     * time and remindTime are passed through unchanged; no format is applied here.
     */
    public String time;
    public String remark;
    public String remindTime;

    @Override
    public String getApiPath() {
        return "/student/appstufollow/add";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();

        // Every key is put without checks, so any field left unset, such as remindTime, is carried
        // as a null map value rather than left out.
        data.put("stuid", stuid);
        data.put("follow_uid", followUid);
        data.put("intention_id", intentionId);
        data.put("progress_id", progressId);
        data.put("time", time);
        data.put("remark", remark);
        data.put("remind_time", remindTime);
        return data;
    }

}
