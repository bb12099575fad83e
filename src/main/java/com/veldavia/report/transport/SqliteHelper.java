/*
 * Process-wide SQLiteOpenHelper for the my_report_db database at version 1, holding the my_report
 * event table that ReportSdk writes and ReportUtils reads and clears. Its database getters wait
 * while another thread holds the lock before returning.
 */
package com.veldavia.report.transport;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.veldavia.report.ReportConfig;

public final class SqliteHelper extends SQLiteOpenHelper {

    private static SqliteHelper instance;
    public final String tag = "SqliteHelper";

    /**
     * Lazy creation under a lock; the context read from ReportConfig on the first call is kept, so
     * init must set it beforehand.
     */
    public static synchronized SqliteHelper getInstance() {
        if(instance == null) {
            instance = new SqliteHelper(ReportConfig.context);
        }
        return instance;
    }

    public SqliteHelper(Context context) {
        super(context, "my_report_db", null, 1);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database = super.getReadableDatabase();
        while(database.isDbLockedByOtherThreads()) {
            SystemClock.sleep(10);
            database = super.getWritableDatabase();
        }
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Polls in 10 ms steps until no other thread holds the database lock; the helper's
        // monitor is not held while polling.
        SQLiteDatabase database = super.getWritableDatabase();
        while(database.isDbLockedByOtherThreads()) {
            SystemClock.sleep(10);
            database = super.getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite keep a sqlite_sequence row that clearReports deletes.
        // eventDate has DATE, hence NUMERIC, affinity, so the seconds text is stored as an integer
        // and read back by getString as text.
        final String sql = "CREATE TABLE my_report (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
        "eventName TEXT," +
        "eventDate DATE," +
        "uid TEXT," +
        "eventParams TEXT" +
        ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
