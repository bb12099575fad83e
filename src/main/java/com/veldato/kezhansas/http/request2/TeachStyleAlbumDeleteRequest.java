/*
 * Names the album to delete by putting albumId under albumid; a null or empty id yields an empty
 * map rather than null.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStyleAlbumDeleteRequest extends BaseRequest {

    /**
     * The only input, which must be set before getParams is called.
     */
    public String albumId;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/albumdelete";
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
