/*
 * Edits an album's name and intro by albumid, leaving each field out of the map when it is null or
 * empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStyleAlbumEditRequest extends BaseRequest {

    public String albumId;
    public String name;
    public String intro;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/albumedit";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(albumId)) {
            params.put("albumid", albumId);
        }
        // Because "" is skipped, this request cannot send an empty name or intro; such a value is
        // simply omitted.
        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if(!TextUtils.isEmpty(intro)) {
            params.put("intro", intro);
        }
        return params;
    }
}
