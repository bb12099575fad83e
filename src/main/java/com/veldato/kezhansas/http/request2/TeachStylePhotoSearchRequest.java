/*
 * Searches photos by keyword with optional page, pagesize and lastphotoid, leaving out any unset
 * field.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStylePhotoSearchRequest extends BaseRequest {

    public String keyword;
    public String lastPhotoId;
    public int page;
    public int pageSize;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/photosearch";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // page and pageSize are sent only when positive, so an unset int (0) leaves its key out;
        // page 1 with pageSize 30 sends both.
        if(page>0) {
            params.put("page", page);
        }
        if(pageSize>0) {
            params.put("pagesize", pageSize);
        }
        if(!TextUtils.isEmpty(lastPhotoId)) {
            params.put("lastphotoid", lastPhotoId);
        }
        return params;
    }
}
