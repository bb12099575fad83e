/*
 * Shares a photo with an optional title. title and photoid are each added only when non-empty, so
 * an unset request yields an empty map.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStyleShareAddRequest extends BaseRequest {

    public String photoId;
    public String title;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/shareadd";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if(!TextUtils.isEmpty(photoId)) {
            params.put("photoid", photoId);
        }
        return params;
    }
}
