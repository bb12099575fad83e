/*
 * Describes adding an employee. Each string field is sent under a parameter of the same name only
 * when non-empty, and the password is first passed through Md5Utils.md5.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.common.log.Md5Utils;
import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class EmployeeAddRequest extends BaseRequest {
    public String sid ;
    public String name ;
    public String phone ;
    public String desc     ;
    public String password;
    public String cids ;

    @Override
    public String getApiPath() {
        return "/auth/employee/add";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(sid))
            params.put("sid", sid);

        if (!TextUtils.isEmpty(name))
            params.put("name", name);

        if (!TextUtils.isEmpty(phone))
            params.put("phone", phone);

        if (!TextUtils.isEmpty(desc))
            params.put("desc", desc);

        if (!TextUtils.isEmpty(password)) {
            // The field itself is overwritten with the transformed value, so after getParams runs
            // it no longer holds what RequestManager.addEmployee set.
            password = Md5Utils.md5(password);
            params.put("password", password);
        }

        // cids arrives as one preformatted string; unlike PostAddRequest, no joining happens here.
        if (!TextUtils.isEmpty(cids))
            params.put("cids", cids);

        return params;
    }
}
