/*
 * Fetches QR code details by id and type. Each value goes only when non-empty, and codeType is a
 * string passed through unchanged.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class QrCodeDetailRequest extends BaseRequest{

    public String qrCodeId;
    public String codeType;

    @Override
    public String getApiPath() {
        return "/app/ditui/qrcodedetail";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(qrCodeId)) {
            params.put("id", qrCodeId);
        }
        if (!TextUtils.isEmpty(codeType)) {
            params.put("type", codeType);
        }
        return params;
    }
}
