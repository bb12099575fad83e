/*
 * Maps the response's JSON object onto a PModifyPwdEntity with Gson and keeps it in modifyPwd. The
 * jsonArray argument is not read.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PModifyPwdEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:修改密码Parser
 */
public class ModifyPwdParser extends BaseResponse {

    /**
     * Private and has no accessor in this class, so only code inside it can read the parsed
     * entity.
     */
    private PModifyPwdEntity modifyPwd;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        modifyPwd = new Gson().fromJson(jsonObject.toString(), PModifyPwdEntity.class);
    }
}
