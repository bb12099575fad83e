/*
 * Public entry point: events are written to SQLite at once and only sent later, when init loads
 * all pending rows, turns them into a JSON array and posts them on a background thread. The
 * default callback then deletes the rows that were loaded. Static state lives in ReportConfig and
 * is read by the transport classes at save and send time.
 */
package com.veldavia.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.veldavia.report.callback.ReportCallback;
import com.veldavia.report.transport.ReportUtils;
import com.veldavia.report.transport.SqliteHelper;

import java.util.ArrayList;
import java.util.Map;

public class ReportSdk {
    private static ReportCallback reportCallback = new ReportCallbackLogger();

    // 开放接口
    //-------------------------------------------------------------------------------

    public static ArrayList loadPendingReports() {
        return ReportUtils.loadAllReports();
    }
    // 上报环境：默认正式环境
    public static void setEnvironment(int env) {
        ReportConfig.environment = env;
    }

    // 初始化
    public static void init(Context ctx, long appId) {
        // Must come first: SqliteHelper builds its singleton from this context on first use and
        // keeps it.
        ReportConfig.context = ctx;

        if(appId == 256){

            ReportConfig.referer = "";
        } else if(appId == 257){

            ReportConfig.referer = "";
        }

        ArrayList list = loadPendingReports();
        if(list != null && list.size() > 0) {
            String eventsData = ReportUtils.toJson(list);
            Log.d("ReportSDK", "[init] data:" + eventsData );
            ReportUtils.sendAsync(eventsData, "", reportCallback);
        }
    }

    // 设置用户id
    public static void setUid(String uid) {
        // Null and empty both store an empty uid; saveEvent copies the current value into each
        // row, so a later change does not alter saved events.
        if(!TextUtils.isEmpty(uid)) {
            ReportConfig.uid = uid;
        } else {
            ReportConfig.uid = "";
        }
    }

    // MAP除时间外还有个扩展参数叫 evnet，不能有第二个event
    public static void saveEvent(String eventName, Map data){
        SQLiteDatabase db = SqliteHelper.getInstance().getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            // Seconds since the epoch as text, e.g. 12345 ms gives "12".
            String eventDate = System.currentTimeMillis() / 1000 + "";
            String params = ReportUtils.encodeParams(data);
            cv.put("eventName", eventName);
            cv.put("eventDate", eventDate);
            cv.put("eventParams", params);
            cv.put("uid", ReportConfig.uid);
            db.insert("my_report", null, cv);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void logEvent(String eventName){
        saveEvent(eventName, null);
    }

}
