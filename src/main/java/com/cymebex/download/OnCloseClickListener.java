/*
 * Closes the download manager screen by calling finish on it when the attached view is clicked.
 */
package com.cymebex.download;

import android.view.View;

import com.cymebex.downloadmanager.cymebexDownloadManager;

public class OnCloseClickListener implements View.OnClickListener {
        final cymebexDownloadManager manager;

        public OnCloseClickListener(cymebexDownloadManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(View v) {
            manager.finish();
        }
    }
