package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TodoInfoRequest extends BaseRequest {

    public String todoId;

    @Override
    public String getApiPath() {
        return "/app/todo/info";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(todoId)) {
            params.put("id", todoId);
        }
        return params;
    }
}
