/*
 * Parses the statistics reply object into one PFlowCntEntity with Gson, then hands its list to
 * FinUtils.markItems so each entry gets its display fields before data is read.
 */
package com.veldato.kezhansas.http.rsp;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PFlowCntEntity;
import com.veldato.kezhansas.http.base.BaseResponse;
import com.veldato.kezhansas.util.FinUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 财务年/月/周统计：进出账总额、TOP列表、流水列表
 */
public class RspFinCnt extends BaseResponse {

    /**
     * Replaced on each parseData call.
     */
    public PFlowCntEntity data;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {
        // The order matters: markItems works on data.list, so the Gson parse has to come first.
        data = new Gson().fromJson(jsonObject.toString(), PFlowCntEntity.class);
        // 列表的显示字段(日期、星期、是否当天第一条)由流水时间算出
        FinUtils.markItems(data.list);
    }
}
