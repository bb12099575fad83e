/*
 * Lists students for a class, with optional keyword and page filters and an extra flag tied to
 * class id "0".
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStyleStuListRequest extends BaseRequest {

    public String classId;
    public String keyword;
    public int page;
    /**
     * Sent only alongside class_id "0"; defaults to 1.
     */
    public int isDefaultAlbum=1;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/getstulist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(classId)) {
            params.put("class_id", classId);
            // classId "0" sends class_id=0 and is_default_album=1. classId "5" sends class_id
            // alone, and an empty classId sends neither.
            if(TextUtils.equals(classId, "0")) {
                params.put("is_default_album", isDefaultAlbum);
            }
        }
        if(!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // page 0 is omitted.
        if(page>0) {
            params.put("page", page);
        }
        return params;
    }
}
