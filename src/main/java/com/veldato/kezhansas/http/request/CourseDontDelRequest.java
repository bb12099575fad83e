/*
 * Request to the dontdel endpoint that sends the chosen courses' ids as one comma-separated
 * courseid parameter.
 */
package com.veldato.kezhansas.http.request;

import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CourseDontDelRequest extends BaseRequest {

    public ArrayList<PCate2Entity> courses;

    @Override
    public String getApiPath() {
        return "/saasschool/default/dontdel";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        String courseIds = "";
        // courses must be set before getParams runs; ids "3" and "7" give "3,7", and an empty list
        // sends an empty string.
        for (int i = 0; i < courses.size(); i++) {
            if (i == 0) {
                courseIds = courses.get(i).id;
            } else {
                courseIds += "," + courses.get(i).id;
            }
        }
        params.put("courseid", courseIds);
        return params;
    }

}
