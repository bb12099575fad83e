/*
 * Parses the response array into province entities, then gives each a pinyin string and an
 * uppercase first letter, sorts the list with PinyinComparator, and marks with vIsFirst the first
 * entry of each letter group. The grouping pass reads the vStrAlpha values set by the first loop
 * and relies on the sort having put equal letters next to each other, so the three steps must run
 * in this order.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.common.log.PinyinHelper;
import com.veldato.common.sort.PinyinComparator;
import com.veldato.kezhansas.entity.PBankProviceEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * bank：省份列表
 */
public class BankProvinceListHandler extends BaseResponse {

    public ArrayList<PBankProviceEntity> bankProvinceList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<PBankProviceEntity>>() {
        }.getType();
        String str = responseArray.toString();
        bankProvinceList = gson.fromJson(str, type);

        // With no list from Gson, every step below is skipped and bankProvinceList stays null.
        if (null != bankProvinceList) {
            for (int j = 0; j < bankProvinceList.size(); j++) {
                PBankProviceEntity teacherInfo = bankProvinceList.get(j);
                // Null elements, from JSON nulls in the array, are passed over here and in the
                // grouping loop.
                if (null != teacherInfo) {
                    teacherInfo.vStrPinYin = PinyinHelper.toPinyin(teacherInfo.name);
                    // Requires a non-empty pinyin string, since charAt(0) throws otherwise; pinyin
                    // starting with 'b' gives vStrAlpha "B".
                    teacherInfo.vStrAlpha = ((teacherInfo.vStrPinYin.charAt(0)) + "").toUpperCase();
                }
            }

            // 按拼音排序，并标记每个首字母分组的第一项
            Collections.sort(bankProvinceList, new PinyinComparator());

            // Holds the letter of the current group; null means no non-null entry has been seen
            // yet.
            String strAlpha = null;
            for (int j = 0; j < bankProvinceList.size(); j++) {
                PBankProviceEntity teacherInfo = bankProvinceList.get(j);
                if (null != teacherInfo) {
                    // The first non-null entry opens the first group, whatever its letter.
                    if (strAlpha == null) {
                        teacherInfo.vIsFirst = true;
                        strAlpha = teacherInfo.vStrAlpha;
                        continue;
                    }
                    String strAlpha2 = teacherInfo.vStrAlpha;
                    // Trace: sorted letters A, A, B give vIsFirst true, false, true.
                    if (!strAlpha.equals(strAlpha2)) {
                        strAlpha = strAlpha2;
                        teacherInfo.vIsFirst = true;
                    } else {
                        teacherInfo.vIsFirst = false;
                    }
                }
            }
        }
    }
}
