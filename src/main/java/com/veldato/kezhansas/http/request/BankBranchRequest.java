/*
 * Describes the bank branch lookup. The city and bank ids set by RequestManager.getBankBranch
 * become the cityid and bankid parameters, and the same two ids form the extra key.
 */
package com.veldato.kezhansas.http.request;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.IdentityHashMap;
import java.util.Map;

public class BankBranchRequest extends BaseRequest {
    public String cityId;
    public String bankId;

    @Override
    public String getApiPath() {
        return "/saasschool/bank/getbankbranch";
    }

    @Override
    public Map<String, Object> getParams() {
        // IdentityHashMap compares keys by reference; the two literal keys are distinct objects,
        // so both entries are kept, null values included.
        Map<String, Object> params = new IdentityHashMap<>();
        params.put("cityid", cityId);
        params.put("bankid", bankId);
        return params;
    }

    @Override
    protected String getExtraKey() {
        // String concatenation turns null into "null": city 12 and bank 3 give "12_3", and two
        // null ids give "null_null".
        return cityId + "_" + bankId;
    }
}
