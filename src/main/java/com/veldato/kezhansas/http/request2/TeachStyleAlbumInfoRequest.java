/*
 * Fetches one album's info, passing albumId as albumid only when it is non-empty; otherwise the
 * returned map is empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStyleAlbumInfoRequest extends BaseRequest {

    public String albumId;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/albuminfo";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(albumId)) {
            params.put("albumid", albumId);
        }
        return params;
    }
}
