/*
 * Forwards task changes from any thread to the download manager screen's UI thread, where
 * TaskUpdateRunnable applies them to the list.
 */
package com.cymebex.download;

import com.cymebex.downloadmanager.cymebexDownloadManager;

public class TaskListenerAdapter implements TaskListener {
        final cymebexDownloadManager  manager;

        public TaskListenerAdapter(cymebexDownloadManager manager) {
            this.manager = manager;
        }

        @Override
        public void onTaskChanged(final AppItem task) {
            this.manager.runOnUiThread(new TaskUpdateRunnable(this, task));
        }
    }
