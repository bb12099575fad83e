/*
 * Lists album photos with optional theme, time-range and paging filters, adding every field only
 * when set, so a fresh request sends an empty map.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStylePhotoListRequest extends BaseRequest {

    public String albumId;
    public String theme;
    public String startTime;
    public String endTime;
    public String lastPhotoId;
    /**
     * Paging can use page, lastPhotoId or both, and getParams sends whichever are set.
     */
    public int page;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/photolist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(albumId)) {
            params.put("albumid", albumId);
        }
        if(!TextUtils.isEmpty(theme)) {
            params.put("theme", theme);
        }
        if(!TextUtils.isEmpty(startTime)) {
            // startTime and endTime go out as stime and etime and are checked independently, so
            // one end of the range can be sent alone.
            params.put("stime", startTime);
        }
        if(!TextUtils.isEmpty(endTime)) {
            params.put("etime", endTime);
        }
        if(!TextUtils.isEmpty(lastPhotoId)) {
            params.put("lastphotoid", lastPhotoId);
        }
        // page 0, the int default, is omitted; page 2 sends page=2.
        if(page>0) {
            params.put("page", page);
        }
        return params;
    }
}
