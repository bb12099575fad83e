/*
 * Lists QR codes for qrCodeId, which is sent under "id" with no check, so a null id is put as a
 * null value.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class QrCodeListRequest extends BaseRequest {

    public String qrCodeId;

    @Override
    public String getApiPath() {
        return "/app/ditui/qrcodelist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", qrCodeId);
        return params;
    }
}
