/*
 * Sends an edit of a school's base info. getParams always puts the name, category, area, contact,
 * hours, age and api_version fields, and adds the secondary category, audit flag, logo, license
 * picture, description and coordinates only when they hold a value. The coordinates are read once
 * from the LocationController singleton, when the request object is constructed.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.account.LocationController;
import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SchoolBaseInfoEditRequest extends BaseRequest {

    public String sbShortName; // 机构简称
    public String name; // 机构名称
    public String categoryId;
    public String slaveCategoryId;
    public String areaId;
    public String areaId3;
    public String address; // 地址
    public String logo;
    public String picLicense;
    public String inquiryMobile; // 咨询电话
    public String establishDate;
    public String businessHours;
    public String businessHoursStart;
    public String businessHoursEnd;
    public int startAge;
    public int endAge;
    public String contacts; // 联系人
    public int isAuditSub;
    /**
     * Field initializers run at construction, so lng and lat hold the location known at that
     * moment; a later location change is not seen unless the caller assigns these fields again.
     */
    public String lng = LocationController.getInstance().getLongitude();
    public String lat = LocationController.getInstance().getLatitude();
    public String description;
    /**
     * Sent on every call as api_version; the value stays fixed unless a caller overwrites it.
     */
    public String apiVersion = "v151";

    @Override
    public String getApiPath() {
        return "/app/school/editbaseinfo";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sb_short_name", sbShortName);
        params.put("name", name);
        // categoryId is sent as cid2 and slaveCategoryId as slave_cid2.
        params.put("cid2", categoryId);
        if (!TextUtils.isEmpty(slaveCategoryId)) {
            params.put("slave_cid2", slaveCategoryId);
        }
        params.put("areaid", areaId);
        params.put("areaid3", areaId3);
        params.put("address", address);
        params.put("inquiry_mobile", inquiryMobile);
        params.put("establish_date", establishDate);
        params.put("contacts", contacts);
        params.put("business_hours", businessHours);
        params.put("business_hours_start", businessHoursStart);
        params.put("business_hours_end", businessHoursEnd);
        // start_age and end_age are ints, so unset ages are sent as 0 rather than omitted.
        params.put("start_age", startAge);
        params.put("end_age", endAge);
        params.put("api_version", apiVersion);
        // Only a positive isAuditSub is sent; at 0 the is_audit_sub key is absent.
        if(isAuditSub > 0) {
            params.put("is_audit_sub", isAuditSub);
        }
        if (!TextUtils.isEmpty(logo)) {
            params.put("logo", logo);
        }
        if (!TextUtils.isEmpty(picLicense)) {
            params.put("pic_license", picLicense);
        }
        if (!TextUtils.isEmpty(description)) {
            // description goes out under the shorter key desp.
            params.put("desp", description);
        }
        // Skipped when the location controller supplied null or "", so in that case the map has no
        // lng or lat key.
        if (!TextUtils.isEmpty(lng)) {
            params.put("lng", lng);
        }
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        return params;
    }
}
