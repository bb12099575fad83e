/*
 * Carries a school's bank account details, filled by RequestManager.saveBankAccount from a
 * VBankAccEntity and its bank, province, city and branch objects. getParams maps each field to a
 * snake_case or lowercase parameter name. Each string is sent only when non-empty, while cardType
 * is always sent.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SchoolPayCocRequest extends BaseRequest {
    public String bankAccount;
    public String corporateName;
    public String fullName;
    public String representIdCard;
    public String bankCityId;
    public String bankCity;
    public String bankName;
    public String bankId;
    public String bankNameDetail;
    public String bankProvinceId;
    public String bankProvince;
    public String businessLicense;
    public int cardType;

    @Override
    public String getApiPath() {
        return "/saasschool/schoolpay/coc";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();

        // Parameter names differ from field names: bankAccount goes as bank_account,
        // representIdCard as represent_idcard and businessLicense as buslince.
        if (!TextUtils.isEmpty(bankAccount))
            params.put("bank_account", bankAccount);

        if (!TextUtils.isEmpty(fullName))
            params.put("fullname", fullName);

        if (!TextUtils.isEmpty(corporateName))
            params.put("corporatename", corporateName);

        if (!TextUtils.isEmpty(representIdCard))
            params.put("represent_idcard", representIdCard);

        if (!TextUtils.isEmpty(bankProvince))
            params.put("bank_province", bankProvince);

        if (!TextUtils.isEmpty(bankProvinceId))
            params.put("bank_province_id", bankProvinceId);

        if (!TextUtils.isEmpty(bankCityId))
            params.put("bank_city_id", bankCityId);

        if (!TextUtils.isEmpty(bankCity))
            params.put("bank_city", bankCity);

        if (!TextUtils.isEmpty(bankName))
            params.put("bank_name", bankName);

        if (!TextUtils.isEmpty(bankId))
            params.put("bank_id", bankId);

        if (!TextUtils.isEmpty(bankNameDetail))
            params.put("bank_name_detail", bankNameDetail);

        if (!TextUtils.isEmpty(businessLicense))
            params.put("buslince", businessLicense);

        // cardType is an int with no empty state, so its default 0 is sent when nothing set it.
        params.put("cardtype", cardType);

        return params;
    }
}
