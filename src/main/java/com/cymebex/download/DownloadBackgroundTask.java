/*
 * Warms up the init provider off the main thread for the download manager screen. It then tells
 * that screen initialization has finished before the base class handles the result.
 */
package com.cymebex.download;

import android.content.Context;

import com.cymebex.downloadmanager.cymebexDownloadManager;

public class DownloadBackgroundTask extends TaskExecutor {
        final cymebexDownloadManager manager;
        final Context context;

        public DownloadBackgroundTask(cymebexDownloadManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public void onResult(Object result, String error) {
            cymebexDownloadManager.onInitFinished(this.manager);
            super.onResult(result, error);
        }

        @Override
        public Object doInBackground(Object... p1) {
            // Returns null, so the result passed to onResult carries nothing.
            ProviderManager.getInitProvider().warmUp(this.context);
            return null;
        }
    }
