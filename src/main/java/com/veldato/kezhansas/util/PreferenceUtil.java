/*
 * Reads and writes values in one private SharedPreferences file named "Haokeduo". Reads take their
 * context from Global, while writes use the caller's context; both open the same named file.
 */
package com.veldato.kezhansas.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldato.common.app.Global;

import java.util.Map;

public class PreferenceUtil {

    public static long getLong2(String name, long defaultValue) {

        SharedPreferences preferences = Global.getContext().getSharedPreferences("Haokeduo", Context.MODE_PRIVATE);
        return preferences.getLong(name, defaultValue);
    }

    public static String getString(String name, String value) {

        SharedPreferences preferences = Global.getContext().getSharedPreferences("Haokeduo", Context.MODE_PRIVATE);
        // A null default is replaced by an empty string, so a missing key returns "" here.
        if (value == null) {
            return preferences.getString(name, "");
        }
        return preferences.getString(name, value);
    }

    public static void putValue(Context context, String key, Object val) {
        SharedPreferences preferences = context.getSharedPreferences("Haokeduo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Types are matched in this order. Any other non-null object is stored as its toString
        // text, and null writes nothing, though apply still runs.
        if (val instanceof String) {
            editor.putString(key, (String) val);
        } else if (val instanceof Integer) {
            editor.putInt(key, (Integer) val);
        } else if (val instanceof Boolean) {
            editor.putBoolean(key, (Boolean) val);
        } else if (val instanceof Float) {
            editor.putFloat(key, (Float) val);
        } else if (val instanceof Long) {
            editor.putLong(key, (Long) val);
        } else {
            if (val != null) {
                editor.putString(key, val.toString());
            }
        }
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }

    public static void putAll(Context context, Map<String, String> map) {
        SharedPreferences preferences = context.getSharedPreferences("Haokeduo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Every entry is stored as a string in one edit, so all keys become visible together on
        // apply.
        for (String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }
        editor.apply();
    }
}
