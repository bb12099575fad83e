/*
 * Sends a reply to a booking to /app/booked/reply as three parameters: id, reply and quick_reply.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class BookedReplyRequest extends BaseRequest {

    public String id;
    public String reply;
    public String quickReply;

    @Override
    public String getApiPath() {
        return "/app/booked/reply";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // All three keys are put without checks, so a field left unset is carried as a null value
        // in the map rather than left out.
        data.put("id", id);
        data.put("reply",reply);
        data.put("quick_reply",quickReply);

        return data;
    }
}
