/*
 * Reads one integer column of a single DownloadManager entry, chosen by its id; getStatus is the
 * public entry point and reads the status column. Each lookup builds a fresh query filtered by id,
 * reads only the first row, and closes the cursor before returning.
 */
package cn.taldabex.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

public class DownloadQuery {
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private static Method pauseMethod = null;
    private static Method resumeMethod = null;
    private static boolean hasNewFlag = false;
    private static boolean hasLegacyFlag = false;
    private DownloadManager manager;

    public DownloadQuery(DownloadManager manager) {
        this.manager = manager;
    }

    private int queryColumn(long downloadId, String field) {
        DownloadManager.Query query = null;
        Cursor cursor = null;
        // -1 is what comes back when the manager returns no cursor or no row matches this id.
        int value = -1;
        try {
            query = new DownloadManager.Query().setFilterById(downloadId);
            cursor = manager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndex(field));
            }
        } finally {
            // Closing in finally releases the cursor even when reading the column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    public int getStatus(long downloadId) {
        return queryColumn(downloadId, DownloadManager.COLUMN_STATUS);
    }

}
