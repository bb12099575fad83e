/*
 * Fetches one post by id; a null or empty postId leaves the id parameter out, so only BaseTask's
 * common fields are sent.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class PostGetRequest extends BaseRequest {

    public String postId;

    @Override
    public String getApiPath() {
        return "/auth/post/get";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(postId)) {
            params.put("id", postId);
        }
        return params;
    }
}
