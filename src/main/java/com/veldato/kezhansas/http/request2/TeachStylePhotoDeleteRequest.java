/*
 * Deletes a photo identified by albumid and photoid. Each id is added independently, so one can be
 * sent without the other.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStylePhotoDeleteRequest extends BaseRequest {

    public String albumId;
    public String photoId;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/photodelete";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // null and "" are both omitted; with neither id set, the map is empty but not null.
        if(!TextUtils.isEmpty(albumId)) {
            params.put("albumid", albumId);
        }
        if(!TextUtils.isEmpty(photoId)) {
            params.put("photoid", photoId);
        }
        return params;
    }
}
