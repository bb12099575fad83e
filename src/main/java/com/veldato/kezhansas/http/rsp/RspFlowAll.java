/*
 * Parses the reply into PCapitalFlowAllEntity, then flattens its per-year month lists into
 * data.vList, one VFlowAllEntity per month copying year, month, in, out and sum, in year order and
 * then month order.
 */
package com.veldato.kezhansas.http.rsp;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PCapitalFlowAllEntity;
import com.veldato.kezhansas.entity.PFlowAllMonthEntity;
import com.veldato.kezhansas.entity.PFlowAllYearEntity;
import com.veldato.kezhansas.entity.VFlowAllEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 全部财务流水统计：按年分组的月统计，vList 为展开后的显示列表
 */
public class RspFlowAll extends BaseResponse {

    public PCapitalFlowAllEntity data;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {
        data = new Gson().fromJson(jsonObject.toString(), PCapitalFlowAllEntity.class);

        // 每年的月份依次展开，每年的第一个月标记为新的一年
        data.vList = new ArrayList<>();
        // vList is already set to an empty list here, so a reply with no list still leaves an
        // empty vList rather than null.
        if (data.list == null) {
            return;
        }
        for (PFlowAllYearEntity year : data.list) {
            // A year with no month list adds no rows, and so it has no new-year marker either.
            if (year.list == null) {
                continue;
            }
            for (PFlowAllMonthEntity month : year.list) {
                VFlowAllEntity item = new VFlowAllEntity();
                // This compares identity with the first element: for a year whose months are [1,
                // 2, 3], only the row for month 1 gets isNewYear true.
                item.isNewYear = (month == year.list.get(0));
                item.vYear = year.year;
                item.month = month.month;
                item.in = month.in;
                item.out = month.out;
                item.sum = month.sum;
                data.vList.add(item);
            }
        }
    }
}
