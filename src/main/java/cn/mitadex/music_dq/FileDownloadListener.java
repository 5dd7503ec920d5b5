/*
 * Sends downloads started on an ad page to whichever activity handles ACTION_VIEW for the URL,
 * leaving the fetch to that app.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class FileDownloadListener implements DownloadListener {
    final LoadPageTask loadTask;

    FileDownloadListener(LoadPageTask task) {
        loadTask = task;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (url != null && url.startsWith("http://")) {
            loadTask.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }
}
