/*
 * Describes the request that submits one student's sign-in result for one lesson.
 */
package com.veldato.kezhansas.http.request2;

import java.util.HashMap;
import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 *
 * 提交班级成员签到结果
 *
 */
public class SubmitClassSignRequest extends BaseRequest {

    public int type;        // 签到结果
    public String stuId;    // 学生ID
    public String csId;     // 课时ID

    @Override
    public String getApiPath() {
        return "/course/sign/appSubmitClassSign";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        // All three keys are put in unconditionally, so a null stuId or csId is sent as a null
        // value under "stuid" or "csid" rather than left out.
        paramsMap.put("type", type);
        paramsMap.put("stuid", stuId);
        paramsMap.put("csid", csId);
        return paramsMap;
    }
}
