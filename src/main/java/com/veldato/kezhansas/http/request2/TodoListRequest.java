/*
 * Parameterless request for a fixed path, whose getParams returns null instead of a map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class TodoListRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/app/todo/list";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
