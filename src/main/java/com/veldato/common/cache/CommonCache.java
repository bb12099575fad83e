/*
 * Key-value cache of JSON text in the common_v2_cache table, reached through the shared
 * DatabaseHelper. putJson writes or overwrites one row per key, getJson reads that row back and
 * parses it, and clear empties the table.
 */
package com.veldato.common.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.veldato.common.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonCache {
    private final String tag = "CacheCommon";
    private DatabaseHelper dbHelper;

    public CommonCache() {
        dbHelper = DatabaseHelper.getInstance();
    }

    /**
     * Returns 1 if the delete ran and 0 if it threw; the failure is logged, not rethrown.
     */
    public int clear() {
        int ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("delete from common_v2_cache;");
            ret = 1;
        } catch (Exception e) {
            LogUtils.logError(tag, e);
        }
        return ret;
    }

    /**
     * Returns null when the key has no row, the query fails, the stored text is empty or the text
     * is not valid JSON. Every failure is logged.
     */
    public JSONObject getJson(String key) {
        JSONObject jsonObject = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = null;
        String json = "";
        try {
            String sql = "select * from common_v2_cache where mkey = ?;";
            cursor = db.rawQuery(sql, new String[]{key});
            if ((null != cursor) && cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndex("mval"));
            }
        } catch (Exception e) {
            LogUtils.logError(tag, e);
            json = "";
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                LogUtils.logError(tag, e);
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        return jsonObject;
    }

    public void putJson(String key, String js) {
        // Empty keys or values are silently not stored.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(js)) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("mkey", key);
        cv.put("mval", js);
        // replace depends on the unique index on mkey: an existing row for the key is deleted and
        // a new one inserted, so each key keeps one value.
        db.replace("common_v2_cache", null, cv);
    }
}
