/*
 * Submits the first step of a school's profile. This covers the founding date, logo, license
 * picture, description, shareholder and income figures, teacher count and last year's frequency.
 * It also covers the responsible person's details and the channel uid. Each field is a string put
 * under its snake_case key only when non-empty, so a partly filled step sends just the fields that
 * are set.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TaskStepOneRequest extends BaseRequest {
    public String establishDate, logo, picLicense, desp, shareholderYear, shareholderMonth, incomeYear, teacherNum,
            frequencyLastYear, chargeMan, chargeManIdcard, chargeManPhone, channelUid;

    @Override
    public String getApiPath() {
        return "/school/default/taskstepone";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // establishDate is passed through unparsed, in whatever format the caller supplies.
        if (!TextUtils.isEmpty(establishDate)) {
            params.put("establish_date", establishDate);
        }
        // Unlike the course logo, this logo string is put as it is with no UploadFile wrapping, so
        // a local path here is sent as text.
        if (!TextUtils.isEmpty(logo)) {
            params.put("logo", logo);
        }

        if (!TextUtils.isEmpty(picLicense)) {
            params.put("pic_license", picLicense);
        }

        if (!TextUtils.isEmpty(desp)) {
            params.put("desp", desp);
        }

        if (!TextUtils.isEmpty(shareholderYear)) {
            params.put("shareholder_year", shareholderYear);
        }
        if (!TextUtils.isEmpty(shareholderMonth)) {
            params.put("shareholder_month", shareholderMonth);
        }
        if (!TextUtils.isEmpty(incomeYear)) {
            params.put("income_year", incomeYear);
        }

        if (!TextUtils.isEmpty(teacherNum)) {
            params.put("teacher_num", teacherNum);
        }

        if (!TextUtils.isEmpty(frequencyLastYear)) {
            params.put("frequency_lastyear", frequencyLastYear);
        }

        if (!TextUtils.isEmpty(chargeMan)) {
            params.put("charge_man", chargeMan);
        }

        if (!TextUtils.isEmpty(chargeManIdcard)) {
            params.put("charge_man_idcard", chargeManIdcard);
        }

        if (!TextUtils.isEmpty(chargeManPhone)) {
            params.put("charge_man_phone", chargeManPhone);
        }

        if (!TextUtils.isEmpty(channelUid)) {
            params.put("channel_uid", channelUid);
        }

        return params;
    }
}
