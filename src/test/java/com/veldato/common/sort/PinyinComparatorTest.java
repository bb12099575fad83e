package com.veldato.common.sort;

import static org.junit.Assert.assertEquals;

import com.veldato.common.log.PinyinHelper;
import com.veldato.kezhansas.entity.PBankProviceEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinyinComparatorTest {

    @Test
    public void provincesSortByPinyinAsTheLetterIndexReadsThem() {
        List<PBankProviceEntity> list = new ArrayList<>();
        for (String name : new String[]{"上海", "湖南", "北京", "河北", "安徽", "广东"}) {
            PBankProviceEntity e = new PBankProviceEntity();
            e.name = name;
            e.vStrPinYin = PinyinHelper.toPinyin(e.name);
            list.add(e);
        }
        Collections.sort(list, new PinyinComparator());

        StringBuilder order = new StringBuilder();
        for (PBankProviceEntity e : list) {
            order.append(e.name).append(' ');
        }
        assertEquals("安徽 北京 广东 河北 湖南 上海 ", order.toString());
        assertEquals("beijing", list.get(1).vStrPinYin);
        assertEquals("lvliang", PinyinHelper.toPinyin("吕梁"));
        assertEquals("a1", PinyinHelper.toPinyin("A1"));
    }
}
