/*
 * Requests sharing of one teaching photo. photoid is sent only when non-empty; otherwise the map
 * is empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class PhotoShareRequest extends BaseRequest {
    public String photoId;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/photoshare";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(photoId)) {
            params.put("photoid", photoId);
        }
        return params;
    }
}
