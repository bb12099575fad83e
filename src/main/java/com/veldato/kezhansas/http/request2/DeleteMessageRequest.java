/*
 * Asks the server to remove one message, identified by messageId under the key "msgid", which is
 * put even when null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class DeleteMessageRequest extends BaseRequest {

    public String messageId;

    @Override
    public String getApiPath() {
        return "/sys/messageapp/rm";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("msgid", messageId);
        return params;
    }
}
