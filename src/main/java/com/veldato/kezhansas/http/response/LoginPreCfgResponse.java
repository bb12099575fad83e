/*
 * Binds the reply's data object to a PLoginPreCfgEntity and writes each list entry's position into
 * its index field.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PLoginPreCfgEntity;
import com.veldato.kezhansas.entityv2.PLoginPreCfgItemEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登陆预配置
 */
public class LoginPreCfgResponse extends BaseResponse {

	public PLoginPreCfgEntity loginPreCfg;

	public LoginPreCfgResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
        Gson gson = new Gson();
        loginPreCfg = gson.fromJson(jbData.toString(), PLoginPreCfgEntity.class);
        if(loginPreCfg != null){
            if(loginPreCfg.list != null){
                for(int i=0;i<loginPreCfg.list.size();i++){
                    PLoginPreCfgItemEntity item = loginPreCfg.list.get(i);
                    if(item != null){
                        // index equals the position in list, so the third entry gets 2; null
                        // entries are skipped but still use up their position, and a null entity
                        // or list leaves nothing to number.
                        item.index = i;
                    }
                }
            }
        }
	}
}
