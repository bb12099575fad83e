/*
 * Converts text to lowercase pinyin without tones, one character at a time. It uses pinyin4j with
 * a single shared output format configured once in the static block.
 */
package com.veldato.common.log;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于字母索引与排序
 */
public class PinyinHelper {

    private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    static {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so for example lü becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 每个汉字取第一个读音，不带声调，小写连写，例如 "北京" 得到 "beijing"。
     * 非汉字的字符转成小写后原样保留；null 得到空串。
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                // pinyin4j returns null for characters with no Chinese reading, such as letters
                // and digits, which then fall to the lowercase branch.
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                LogUtils.logError("PinyinHelper", e);
            }
            if (readings != null && readings.length > 0) {
                // For characters with several readings, only the first one listed is kept.
                sb.append(readings[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
