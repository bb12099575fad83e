/*
 * Reads an invite entity from the JSON object body with Gson into the public invite field and,
 * when debug logging is on, logs its inviteUrl under the taskName inherited from BaseResponse.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PAgencyInviteEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 师生邀请. 邀请家长同步信息
 */

public class AgencyInviteResponse extends BaseResponse {

    public PAgencyInviteEntity invite;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        invite = new Gson().fromJson(jsonObject.toString(),PAgencyInviteEntity.class);
        // The guard keeps the log string from being built when debug output is off.
        if (LogUtils.isDebugEnabled()) {
            LogUtils.logInfo(taskName, "[getRsp] mEntity.plist.size():" + invite.inviteUrl);
        }
    }
}
