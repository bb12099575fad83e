/*
 * Reports the installed app's version under a fixed path, and all three values are always put,
 * even when versionName is null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class PublicAppUpgradeRequest extends BaseRequest {

    public int versionCode; // 当前app的appVersionCode
    public String versionName;
    /**
     * Defaults to "android", so callers only need to set the two version fields.
     */
    public String appType = "android";

    @Override
    public String getApiPath() {
        return "/public/appupgrade";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // versionCode is boxed as an Integer, and 0 is sent if the caller never sets it.
        params.put("version_code", versionCode);
        params.put("version_name", versionName);
        params.put("app_type", appType);
        return params;
    }
}
