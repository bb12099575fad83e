/*
 * Describes removal of one course arrangement by id.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CourseArrangeRemoveRequest extends BaseRequest {
    public String id ;

    @Override
    public String getApiPath() {
        return "/saasschool/coursearrange/rm";
    }

    @Override
    public Map<String, Object> getParams() {
        // A null or empty id is skipped, leaving an empty parameter map.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id))
            params.put("id", id);

        return params;
    }
}
