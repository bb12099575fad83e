/*
 * Strips emoji-range characters from text, either directly through removeEmoji or as an
 * InputFilter for text fields. All matching goes through the shared emojiPattern, which lists two
 * supplementary ranges written as surrogate pairs and one Basic Multilingual Plane range.
 */
package com.veldato.kezhansas.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiFilter {

    public static Pattern emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",

                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /****************************************************************************************
     * @return 返回过滤表情得InputFileter
     ***************************************************************************************/
    public static InputFilter emojiFilter() {
        InputFilter emojiFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null tells the framework to keep the input unchanged; otherwise the
                // entire source, with matches removed, replaces it.
                Matcher emojiMatcher = emojiPattern.matcher(source);
                if (emojiMatcher.find()) {
                    return removeEmoji(source + "");
                }
                return null;
            }
        };
        return emojiFilter;
    }

    /****************************************************************************************
     * @param content 输入字符串
     * @return 输出字符串
     ***************************************************************************************/
    public static String removeEmoji(String content) {
        // Null or empty content skips both passes and yields an empty string.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            int content_len = content.length();
            // This char-by-char pass can only remove matches that fit in a single char, since a
            // lone surrogate does not match the surrogate-pair ranges.
            for (int i = 0; i < content_len; i++) {
                char s = content.charAt(i);
                if (!EmojiFilter.containsEmoji(s + "")) {
                    sb.append(s);
                }
            }
            content = sb.toString();
            sb = new StringBuilder();
            final int len = content.length();

            // 除去EmoJi文字
            for (int i = 0; i < len; i = i + Character.charCount(content.codePointAt(i))) {
                // The second pass steps by code point, so a surrogate pair is tested as one
                // two-char unit and is removed whole if it matches.
                final int j = i + Character.charCount(content.codePointAt(i)) - 1;
                String codePoint = content.substring(i, j + 1);
                if (!EmojiFilter.containsEmoji(codePoint)) {// 如果不包含Emoji
                    sb.append(codePoint);
                }
            }
        }
        return sb.toString();
    }

    /****************************************************************************************
     * @param source 输入字符串
     * @return 返回是否包含Emoji
     ***************************************************************************************/
    private static boolean containsEmoji(CharSequence source) {
        return emojiPattern.matcher(source).find();
    }
}
