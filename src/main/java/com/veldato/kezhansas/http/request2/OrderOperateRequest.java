/*
 * Builds the parameters for one operation on an order, chosen by operateType. orderid and type are
 * put first. Only the fields that belong to types 3, 9, 1, 6 or 4 are then added, and any other
 * type sends just those first two keys.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class OrderOperateRequest extends BaseRequest {

    public String orderId; // 订单id.
    public int operateType;
    /**
     * The trailing numbers name the operateType values whose branch reads each field.
     */
    public String money; // 1, 3
    public int method; // 3
    public String refundPrice, auditRemark, refundId; // 9
    public int result; // 9
    public int reason; // 1, 4, 6
    public String extend; // 1, 4, 6

    @Override
    public String getApiPath() {
        return "/app/order/operate";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderid", orderId);
        }
        // A zero or negative operateType leaves out "type" and matches none of the branches below.
        if (operateType > 0) {
            params.put("type", operateType);
        }

        if (operateType == 3) {
            if (!TextUtils.isEmpty(money)) {
                params.put("money", money);
            }
            // method is always sent for type 3, 0 when unset.
            params.put("method", method);
        } else if (operateType == 9) {
            if (!TextUtils.isEmpty(refundPrice)) {
                params.put("rufund_price", refundPrice);
            }

            if (!TextUtils.isEmpty(auditRemark)) {
                params.put("audit_remark", auditRemark);
            }

            if (!TextUtils.isEmpty(refundId)) {
                params.put("refund_id", refundId);
            }

            // result defaults to 0, so it is sent unless a caller sets it negative.
            if (result >= 0) {
                params.put("result", result);
            }
        } else if (operateType == 1) {
            if (!TextUtils.isEmpty(money)) {
                params.put("money", money);
            }
            // Types 1 and 6 send reason only when it is positive, while type 4 below also sends a
            // reason of 0.
            if (reason > 0) {
                params.put("reason", reason);
            }
            if (!TextUtils.isEmpty(extend)) {
                params.put("extend", extend);
            }
        } else if (operateType == 6) {
            if (reason > 0) {
                params.put("reason", reason);
            }
            if (!TextUtils.isEmpty(extend)) {
                params.put("extend", extend);
            }
        } else if (operateType == 4) {
            if (reason >= 0) {
                params.put("reason", reason);
            }
            if (!TextUtils.isEmpty(extend)) {
                params.put("extend", extend);
            }
        }
        return params;
    }
}
