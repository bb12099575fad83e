/*
 * Passes a JSON array of province names through BankProvinceSortHandler.parseData. It then checks
 * the resulting order, the letter in vStrAlpha, the vIsFirst group-start flag, and one entry's
 * pinyin in vStrPinYin.
 */
package com.veldato.common.sort;

import static org.junit.Assert.assertEquals;

import com.veldato.kezhansas.entity.PBankProviceEntity;
import com.veldato.kezhansas.http.category.BankProvinceSortHandler;

import org.json.JSONArray;
import org.junit.Test;

public class PinyinComparatorTest {

    @Test
    public void provincesSortByPinyinAndMarkTheFirstOfEachLetter() throws Exception {
        JSONArray arr = new JSONArray();
        for (String name : new String[]{"上海", "湖南", "北京", "河北", "安徽", "吕梁"}) {
            arr.put(new org.json.JSONObject().put("name", name));
        }
        BankProvinceSortHandler handler = new BankProvinceSortHandler();
        // Only the array matters here; null and 0 are passed for the other arguments.
        handler.parseData(null, arr, 0);

        StringBuilder order = new StringBuilder();
        for (PBankProviceEntity e : handler.bankProvinceList) {
            order.append(e.name).append(e.vStrAlpha).append(e.vIsFirst ? "* " : " ");
        }
        // 河北(hebei) 与 湖南(hunan) 同在 H 组，只有第一个标为组首
        assertEquals("安徽A* 北京B* 河北H* 湖南H 吕梁L* 上海S* ", order.toString());
        // After sorting, index 4 is 吕梁, whose pinyin ü is spelled "lv".
        assertEquals("lvliang", handler.bankProvinceList.get(4).vStrPinYin);
    }
}
