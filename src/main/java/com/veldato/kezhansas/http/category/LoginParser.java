/*
 * Maps the login response's JSON object onto a PLoginInfoEntity with Gson, stores it in loginInfo,
 * and logs it under the inherited taskName.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PLoginInfoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * 登陆解析器
 */
public class LoginParser extends BaseResponse {

    /**
     * 登陆信息
     */
    public PLoginInfoEntity loginInfo;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        loginInfo = new Gson().fromJson(jsonObject.toString(), PLoginInfoEntity.class);
        // What gets logged comes from PLoginInfoEntity's toString.
        LogUtils.logInfo(taskName, "[parseData] mEntity:" + loginInfo);
    }
}
