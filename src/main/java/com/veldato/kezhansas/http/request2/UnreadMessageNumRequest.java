/*
 * Asks for the number of unread messages; getParams returns null rather than an empty map, since
 * no fields are sent.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class UnreadMessageNumRequest extends BaseRequest {


    @Override
    public String getApiPath() {
        return "/sys/messageapp/unreadnum";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
