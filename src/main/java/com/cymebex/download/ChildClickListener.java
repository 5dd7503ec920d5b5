package com.cymebex.download;

import android.view.View;

class ChildClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final AppItemView itemView;

    ChildClickListener(DownloadListAdapter downloadListAdapter, AppItemView appItemView) {
        this.adapter = downloadListAdapter;
        this.itemView = appItemView;
    }

    @Override
    public void onClick(View v) {
        if (this.itemView.getActionButton().getApp().state == DownloadState.PAUSE || this.itemView.getActionButton().getApp().state == DownloadState.WAITTING || this.itemView.getActionButton().getApp().state == DownloadState.FAILED) {
            this.itemView.getLeftInfoView().setText("");
            this.itemView.getRightInfoView().setText(this.itemView.getActionButton().getApp().state.stateName);
        }
    }
}
