/*
 * Single SQLiteOpenHelper shared by the cache classes, at schema version 2. It creates the
 * common_v2_cache key-value table and the log_cache table. getInstance builds the helper from
 * Global.getContext() on its first call, so Global.context must already be set by then.
 */
package com.veldato.common.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.veldato.common.app.Global;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 2;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "kezhansas", null, VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper for the database file.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(Global.getContext());
        }

        return instance;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        while (db.isDbLockedByOtherThreads()) {
            SystemClock.sleep(10);
            db = super.getWritableDatabase();
        }
        return db;
    }

    /**
     * Polls every 10 ms until no other thread holds the database lock, then returns the handle.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        while (db.isDbLockedByOtherThreads()) {
            SystemClock.sleep(10);
            db = super.getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS common_v2_cache ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "mkey TEXT," + "mval TEXT" + ");");
        // The unique index on mkey is what lets CommonCache.putJson's replace overwrite a key
        // rather than add a second row for it.
        db.execSQL("CREATE UNIQUE INDEX unique_index_mkey ON common_v2_cache (mkey);");

        db.execSQL("CREATE TABLE IF NOT EXISTS log_cache ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "url TEXT,"
                + "req TEXT,"
                + "rsp TEXT,"
                + "time TEXT,"
                + "other TEXT"
                + ");");
    }

    /**
     * A version-1 database gains the log_cache table here, which onCreate already makes for fresh
     * installs. Starting from version 2 there is nothing to change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                db.execSQL("CREATE TABLE IF NOT EXISTS log_cache ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "url TEXT,"
                        + "req TEXT,"
                        + "rsp TEXT,"
                        + "time TEXT,"
                        + "other TEXT"
                        + ");");
            case 2:
        }
    }
}
