package com.cymebex.download;

import android.database.sqlite.SQLiteDatabase;

/**
 * The session table of DianJinStatistics.db.
 */
public class SessionSchema {

    public static final String[] COLUMNS = {"_id", "session_id", "start_time", "duration", "is_launch", "interval", "is_connected"};

    public static void create(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS session (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT,"
                + " start_time INTEGER, duration INTEGER, is_launch INTEGER, interval INTEGER, is_connected INTEGER)");
    }
}
