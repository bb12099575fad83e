/*
 * Stores request and response log records in log_cache and reads back the newest ones. insert
 * stamps each record with the current time, and queryLogs turns the latest 200 rows into LogEntity
 * objects, newest first.
 */
package com.veldato.common.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldato.common.entity.LogEntity;
import com.veldato.common.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LogCache {
    private final String tag = "CacheLog";
    private DatabaseHelper dbHelper;

    public LogCache() {
        dbHelper = DatabaseHelper.getInstance();
    }

    /**
     * Null entries are ignored and insert failures are only logged; the return value is 0 in every
     * case.
     */
    public int insert(LogEntity e) {
        if (null != e) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues v = new ContentValues();

            String url = e.url;
            String req = e.req;
            String rsp = e.rsp;
            // The stored time is the current epoch milliseconds as a decimal string, not any time
            // carried on the entity.
            String time = System.currentTimeMillis() + "";
            String refer = e.refer;
            v.put("url", url);
            v.put("req", req);
            v.put("rsp", rsp);
            v.put("time", time);
            // The refer field is kept in the other column, and queryLogs maps it back to refer.
            v.put("other", refer);
            try {
                db.insert("log_cache", null, v);
            } catch (Exception ex) {
                LogUtils.logError(tag, ex);
            }
        }
        return 0;
    }

    public List<LogEntity> queryLogs() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<LogEntity> list = new ArrayList<LogEntity>();
        Cursor cursor = null;
        try {
            // Sorting by descending _id with limit 200 yields the 200 most recently inserted rows,
            // newest first. Older rows stay in the table.
            cursor = db.rawQuery("select * from log_cache order by _id DESC limit 200;", null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String req = cursor.getString(cursor.getColumnIndex("req"));
                    String rsp = cursor.getString(cursor.getColumnIndex("rsp"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String refer = cursor.getString(cursor.getColumnIndex("other"));
                    LogEntity e = new LogEntity();
                    e.url = url;
                    e.req = req;
                    e.rsp = rsp;
                    e.time = time;
                    e.refer = refer;
                    list.add(e);
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.logError(tag, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }
}
