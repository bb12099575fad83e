/*
 * Fetches one message's details by id under "msgid". The same messageId is returned from
 * getExtraKey, so the extra key differs per message.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class MessageInfoRequest extends BaseRequest {

    public String messageId;

    @Override
    public String getApiPath() {
        return "/sys/messageapp/info";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("msgid", messageId);
        return params;
    }

    @Override
    protected String getExtraKey() {
        return messageId;
    }
}
