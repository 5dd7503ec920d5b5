/*
 * On click, toggles the download list adapter's expanded mode, then relabels the edit button from
 * the new mode: the done label while expanded, the edit label otherwise.
 */
package com.cymebex.download;

import android.view.View;

import com.cymebex.downloadmanager.cymebexDownloadManager;

public class OnSwitchEditClickListener implements View.OnClickListener {
        final cymebexDownloadManager manager;

        public OnSwitchEditClickListener(cymebexDownloadManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(View v) {
            cymebexDownloadManager.getAdapter(manager).toggleExpanded();
            cymebexDownloadManager.getEditButton(manager).setText((cymebexDownloadManager.getAdapter(this.manager)
												.isExpanded())?"完成":"编辑");
        }
    }
