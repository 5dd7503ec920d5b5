/*
 * Stores session rows in a SQLite file under the app's files directory through one static,
 * reference-counted connection. Call acquire before any insert, update, query or delete, and pair
 * each acquire with release; the connection closes when the count returns to zero. Files below
 * schema version 5 have their session table dropped and recreated.
 */
package com.cymebex.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SessionDatabase
{
  /**
   * This shared connection is null until the first acquire and again after the last release.
   */
  private static SQLiteDatabase database;
  /**
   * Counts outstanding acquire calls.
   */
  private static int refCount;

  /**
   * Starts a row with duration 0 and is_launch 0, which markLaunched and updateDuration later
   * change by session_id. It returns 0 whether or not the insert works; errors are only printed.
   */
  public static long insertSession(String sessionId, long startTime, long interval, int isConnected)
  {
    try
    {
      Logger.log("Save Session", "sessionId:" + sessionId, "startTime:" + startTime);
      ContentValues values = new ContentValues();
      values.put("session_id", sessionId);
      values.put("start_time", Long.valueOf(startTime));
      values.put("duration", Integer.valueOf(0));
      values.put("is_launch", Integer.valueOf(0));
      values.put("interval", Long.valueOf(interval));
      values.put("is_connected", Integer.valueOf(isConnected));
      database.insert("session", null, values);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public static synchronized void release()
  {
    refCount -= 1;
    // Clamping stops extra release calls from driving the count negative; a count of 0 stays 0.
    refCount = Math.max(0, refCount);
    if ((refCount == 0) && (database != null)) {
      database.close();
      database = null;
    }
  }

  /**
   * The first acquire opens the file and sets the count to 1; later calls only increment it.
   */
  public static synchronized void acquire(Context context) {
    if (database == null) {
      File dbFile = new File(context.getFilesDir(), "DianJinStatistics.db");
      // Existence is checked before opening because openOrCreateDatabase creates the file.
      boolean exists = dbFile.exists();
      if (!dbFile.getParentFile().exists()) {
        dbFile.getParentFile().mkdirs();
      }

      database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
      database.setLockingEnabled(true);
      // The database is capped at 1048576 bytes (1024 × 1024).
      database.setMaximumSize(1048576L);
      refCount = 1;
      if (!exists) {
        createTables();
      } else if (5 > database.getVersion()) {
        database.execSQL("DROP TABLE IF EXISTS session");
        createTables();
      }
    } else {
      refCount += 1;
    }
  }

  /**
   * There is no try here, so database errors reach the caller.
   */
  public static void markLaunched(String sessionId) {
    ContentValues values = new ContentValues();
    values.put("is_launch", Integer.valueOf(1));
    database.update("session", values, "session_id=?", new String[] { sessionId });
  }

  public static void updateDuration(String sessionId, int duration) {
    Logger.log("Update Session Duration", "sessionId:" + sessionId, "duration:" + duration);

    ContentValues values = new ContentValues();
    values.put("duration", Integer.valueOf(duration));
    try {
      database.update("session", values, "session_id=?", new String[] { sessionId });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static List querySessions()
  {
    List sessions = new ArrayList();
    Cursor cursor = null;
    try {
      // Reads at most 10 rows, lowest _id first. The column indexes below depend on the order of
      // SessionSchema.COLUMNS.
      cursor = database.query("session", SessionSchema.COLUMNS, null, null, null, null, "_id", String.valueOf(10));
      if (cursor.moveToFirst()) {
        do
        {
          if (cursor.isAfterLast()) {
            break;
          }
          SessionRecord session = new SessionRecord();
          session.sessionId = cursor.getString(1);

          session.startTime = cursor.getLong(2);

          Logger.log("Test", "querySessions session Start: " + session.startTime);

          session.duration = cursor.getInt(3);
          int isLaunch = cursor.getInt(4);

          // States: 1 means not launched, 2 means launched with zero duration, 3 means launched
          // with a nonzero duration.
          if (isLaunch == 0)
            session.state = 1;
          else {
            session.state = (session.duration == 0 ? 2 : 3);
          }

          // For state 1, duration becomes the stored interval in whole seconds. For example, an
          // interval of 4500 ms gives a duration of 4, and negative intervals count as 0.
          if (1 == session.state) {
            session.intervalMs = (int)cursor.getLong(5);

            if (session.intervalMs < 0) {
              session.intervalMs = 0;
            }
            session.duration = (session.intervalMs / 1000);
          }

          session.connected = cursor.getInt(6);

          sessions.add(session);
          // The loop ends through the isAfterLast break, because cursor is never null.
          cursor.moveToNext();
        } while (cursor != null);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }return sessions;
  }

  /**
   * Like markLaunched, this is unguarded and needs an open connection.
   */
  public static void deleteSession(String sessionId) {
    Logger.log("Delete Session By Session Id", "sessionId:" + sessionId);
    database.delete("session", "session_id=?", new String[] { sessionId });
  }

  private static void createTables() {
    // The version is set before the tables are created, so later opens skip the drop-and-recreate
    // branch.
    database.setVersion(5);

    SessionSchema.create(database);
  }
}
