/*
 * Binds the reply's data object to a PMsgEntity, then flattens its year and month groups into
 * msgItems: each group yields one vType 2 header entry followed by its messages as vType 1 entries
 * stamped with that group's year and month.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PMsgEntity;
import com.veldato.kezhansas.entityv2.PMsgItemEntity;
import com.veldato.kezhansas.entityv2.PSysMsgEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgListResponse extends BaseResponse {

	public PMsgEntity msgs;

    /**
     * Null when the entity parsed to null; the message entries in it are the same objects as in
     * msgs, changed in place.
     */
    public List<PMsgItemEntity> msgItems;

	public MsgListResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		msgs = gson.fromJson(jbData.toString(),PMsgEntity.class);

        if(msgs != null){
            msgItems = new ArrayList<PMsgItemEntity>();
            List<PSysMsgEntity> list = msgs.list;
            if(list != null){
                for(int i=0;i<list.size();i++){
                    PSysMsgEntity sysMsg = list.get(i);
                    int month = sysMsg.month;
                    int year = sysMsg.year;

                    PMsgItemEntity weekMsg = new PMsgItemEntity();
                    weekMsg.month = month;
                    // The header's msg_id is the group's position as text, so the second group's
                    // header gets "1"; a header is added even for a group whose list is null.
                    weekMsg.msg_id = "" + i;
                    weekMsg.year = year;
                    weekMsg.vType = 2;


                    msgItems.add(weekMsg);

                    List<PMsgItemEntity> dataSet = sysMsg.list;
                    if(dataSet != null){
                        for(int j=0;j<dataSet.size();j++){
                            PMsgItemEntity msgItem = dataSet.get(j);
                            msgItem.vType = 1;
                            msgItem.year = year;
                            msgItem.month = month;
                            msgItems.add(msgItem);
                        }
                    }

                }
            }

        }
	}
}
