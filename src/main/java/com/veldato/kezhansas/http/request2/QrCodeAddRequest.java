/*
 * Adds a QR code record with an optional user id, location and address. Each field is sent only
 * when non-empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class QrCodeAddRequest extends BaseRequest {

    public String dtId, userId, longitude, latitude, address;

    @Override
    public String getApiPath() {
        return "/app/ditui/qrcodeadd";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(dtId)) {
            params.put("dtid", dtId);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("ss_uid", userId);
        }

        // Coordinates are strings sent as given under the keys "lngs" and "lats", with no parsing
        // or range check.
        if (!TextUtils.isEmpty(longitude)) {
            params.put("lngs", longitude);
        }

        if (!TextUtils.isEmpty(latitude)) {
            params.put("lats", latitude);
        }

        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        return params;
    }
}
