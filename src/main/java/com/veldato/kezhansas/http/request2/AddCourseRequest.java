/*
 * Builds the parameter map for adding a course at "/app/course/add". A caller fills the public
 * fields, including skuCount entries in the parallel SKU arrays. getParams then turns them into
 * snake_case keys and leaves out most empty strings. The logo is sent as a plain string when it
 * contains "http"; otherwise it is wrapped in an UploadFile built from the local path.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;
import com.veldato.kezhansas.http.request.UploadFile;

import java.util.HashMap;
import java.util.Map;

public class AddCourseRequest extends BaseRequest {

    public String apiVersion = "v131";
    /**
     * Age range and per-class minutes are put without a check, so their zero defaults are sent
     * when unset; classType starts at 1.
     */
    public int startAge, // 起始年龄
            endAge, // 终止年龄
            classMinutes, // 单节课分钟数
            classType = 1, // 课程类型
            isLocal,
            isPay;

    public String name, category, unitPrice, desc, logo, ctypeDesc;
    public int listenOnce, status;
    public String listenInfo;
    /**
     * Parallel arrays indexed by SKU position 0..skuCount-1, each with 100 slots; a skuCount above
     * 100 makes the loops below throw ArrayIndexOutOfBoundsException.
     */
    public String[] skuTuitions = new String[100], skuUnitNums = new String[100], skuPromotionPrices = new String[100], skuMonths = new String[100], skuDiscounts = new String[100];
    public int skuCount;

    @Override
    public String getApiPath() {
        return "/app/course/add";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(category)) {
            params.put("cate3", category);
        }
        params.put("class_type", classType);
        params.put("class_minutes", classMinutes);
        if (!TextUtils.isEmpty(unitPrice)) {
            params.put("unit_price", unitPrice);
        }
        if (!TextUtils.isEmpty(desc)) {
            params.put("desc", desc);
        }
        params.put("listen_once", listenOnce);
        if (!TextUtils.isEmpty(listenInfo)) {
            params.put("listen_info", listenInfo);
        }

        if (!TextUtils.isEmpty(logo)) {
            // Any logo string containing "http" is passed as text. Anything else, for example
            // "/sdcard/a.png", becomes an UploadFile named "logo" that holds that path.
            if (logo.contains("http")) {
                params.put("logo", logo);
            } else {
                UploadFile logoFile = new UploadFile();
                logoFile.fileName = "logo";
                logoFile.filePath = logo;
                params.put("logo", logoFile);
            }
        }

        // status defaults to 0, so it is sent unless a caller sets it negative.
        if (status >= 0) {
            params.put("status", status);
        }

        if (!TextUtils.isEmpty(apiVersion)) {
            params.put("api_version", apiVersion);
        }

        if (skuTuitions != null && skuCount > 0) {
            for (int i = 0, count = skuCount; i < count; i++) {
                // Keys are indexed as "sku_tuition[0]", "sku_tuition[1]" and so on. An index whose
                // value is null or empty is skipped, so the indexes sent can have gaps.
                String key = "sku_tuition[" + i + "]", value = skuTuitions[i];
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }


        if (skuPromotionPrices != null && skuCount > 0) {
            for (int i = 0, count = skuCount; i < count; i++) {
                // Unlike the other SKU loops, this one checks only the key, so every index below
                // skuCount is put, null values included.
                String key = "sku_promotion_price[" + i + "]", value = skuPromotionPrices[i];
                if (!TextUtils.isEmpty(key)) {
                    params.put(key, value);
                }
            }
        }


        if (skuUnitNums != null && skuCount > 0) {
            for (int i = 0, count = skuCount; i < count; i++) {
                String key = "sku_unit_nums[" + i + "]", value = skuUnitNums[i];
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }

        if (skuMonths != null && skuCount > 0) {
            for (int i = 0, count = skuCount; i < count; i++) {
                String key = "sku_month[" + i + "]", value = skuMonths[i];
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }

        params.put("start_age", startAge);
        params.put("end_age", endAge);

        // ctypeDesc is put even when null; isLocal and isPay go as ints, 0 when unset.
        params.put("ctype_desc", ctypeDesc);
        params.put("is_local", isLocal);
        params.put("is_pay", isPay);

        return params;
    }
}
