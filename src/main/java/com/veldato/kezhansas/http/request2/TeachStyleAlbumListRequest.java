/*
 * Parameterless request for a fixed path, with getParams returning null rather than an empty map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class TeachStyleAlbumListRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/app/teachstyle/albumlist";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
