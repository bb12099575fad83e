/*
 * Sets a photo's theme by sending themeid and photoid, each only when non-empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStylePhotoThemeEditRequest extends BaseRequest {

    public String themeId;
    public String photoId;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/photothemeedit";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both keys are optional; with neither set, getParams returns an empty map, never null.
        if(!TextUtils.isEmpty(themeId)) {
            params.put("themeid", themeId);
        }
        if(!TextUtils.isEmpty(photoId)) {
            params.put("photoid", photoId);
        }
        return params;
    }
}
