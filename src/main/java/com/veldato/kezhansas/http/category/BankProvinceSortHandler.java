/*
 * Same processing as the province list handler: the response array becomes province entities, each
 * gets pinyin and an uppercase initial, the list is sorted by PinyinComparator, and the first
 * entry of each initial is flagged with vIsFirst. The flagging loop depends on the initials from
 * the first loop and on the sort grouping equal initials together.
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
 * bank：省份列表（按拼音排序）
 */
public class BankProvinceSortHandler extends BaseResponse {

    public ArrayList<PBankProviceEntity> bankProvinceList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<PBankProviceEntity>>() {
        }.getType();
        String str = responseArray.toString();
        bankProvinceList = gson.fromJson(str, type);

        // When Gson produces no list, the field is left null and nothing further runs.
        if (null != bankProvinceList) {
            for (int j = 0; j < bankProvinceList.size(); j++) {
                PBankProviceEntity teacherInfo = bankProvinceList.get(j);
                // Null array elements are skipped in both loops.
                if (null != teacherInfo) {
                    teacherInfo.vStrPinYin = PinyinHelper.toPinyin(teacherInfo.name);
                    // Takes the first pinyin character in upper case; an empty pinyin string would
                    // make charAt(0) throw.
                    teacherInfo.vStrAlpha = ((teacherInfo.vStrPinYin.charAt(0)) + "").toUpperCase();
                }
            }

            // 按拼音排序，并标记每个首字母分组的第一项
            Collections.sort(bankProvinceList, new PinyinComparator());

            // Tracks the initial of the group being scanned; null until the first non-null entry.
            String strAlpha = null;
            for (int j = 0; j < bankProvinceList.size(); j++) {
                PBankProviceEntity teacherInfo = bankProvinceList.get(j);
                if (null != teacherInfo) {
                    // The first non-null entry always starts a group and is flagged.
                    if (strAlpha == null) {
                        teacherInfo.vIsFirst = true;
                        strAlpha = teacherInfo.vStrAlpha;
                        continue;
                    }
                    String strAlpha2 = teacherInfo.vStrAlpha;
                    // Trace: initials G, G, H, H yield vIsFirst true, false, true, false.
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
