/*
 * Gathers five optional text fields into a parameter map; every field is optional, so an unset
 * request produces an empty map.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class DiTuiAddRequest extends BaseRequest {

    public String title;
    public String linkUrl;
    public String sex;
    public String birthday;
    public String message;

    @Override
    public String getApiPath() {
        return "/app/ditui/dituiadd";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the map, but a blank
        // non-empty string such as " " still passes.
        if(!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if(!TextUtils.isEmpty(linkUrl)) {
            // linkUrl goes out as linkurl; the other keys match their field names.
            params.put("linkurl", linkUrl);
        }
        if(!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if(!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if(!TextUtils.isEmpty(message)) {
            params.put("message", message);
        }
        return params;
    }
}
