/*
 * Parses the response object into a PNewOrderEntity, then passes its count to the shared
 * UnreadCountController instance. Every parse therefore also updates an app-wide unread value.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PNewOrderEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.account.UnreadCountController;
import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * 新订单List Parser
 */
public class NewOrderParser extends BaseResponse{

    public PNewOrderEntity newOrder;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        newOrder = new Gson().fromJson(jsonObject.toString(), PNewOrderEntity.class);

        // count goes through Integer.valueOf before being set on unreadCount, so a count that
        // cannot be read as an integer makes this step fail.
        UnreadCountController.getInstance().unreadCount.set(Integer.valueOf(newOrder.count));
    }
}
