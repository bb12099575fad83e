/*
 * Binds the reply's data object to a PHomeEntity through Gson and flags the first entry of its
 * to-do list with vIsFirst.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PHomeEntity;
import com.veldato.kezhansas.entityv2.PHomeItemEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeResponse extends BaseResponse {

	public PHomeEntity home;

	public HomeResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		home = gson.fromJson(jbData.toString(),PHomeEntity.class);

        if(home != null && home.todo != null && home.todo.list != null){
            for(int i=0;i<home.todo.list.size();i++){
                PHomeItemEntity item = home.todo.list.get(i);
                if(item != null && i == 0){
                    item.vIsFirst = true;
                }
            }
        }

	}
}
