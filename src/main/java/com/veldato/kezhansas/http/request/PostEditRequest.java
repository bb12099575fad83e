/*
 * Describes editing a post by id. name, desc and the id list follow the same rules as
 * PostAddRequest, and id is added only when non-empty.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostEditRequest extends BaseRequest {
    public String id;
    public String name;
    public String desc;
    public ArrayList<String> postIds;

    @Override
    public String getApiPath() {
        return "/auth/post/edit";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // An empty id is dropped, which leaves the same parameters an add would send.
        if (!TextUtils.isEmpty(id))
            params.put("id", id);

        if (!TextUtils.isEmpty(name))
            params.put("name", name);

        if (!TextUtils.isEmpty(desc))
            params.put("desc", desc);

        if (postIds != null && postIds.size() > 0) {
            String text = "";
            // Joins the ids with commas and no trailing comma, e.g. ["a", "b"] gives "a,b"; a null
            // item becomes the text "null".
            for (int i = 0; i < postIds.size(); i++) {
                if (i == postIds.size() - 1) {
                    text = text + postIds.get(i);
                } else {
                    text = text + postIds.get(i) + ",";
                }
            }
            params.put("prids", text);
        }


        return params;
    }
}
