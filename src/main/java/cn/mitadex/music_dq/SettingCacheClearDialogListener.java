package cn.mitadex.music_dq;

import android.content.DialogInterface;

class SettingCacheClearDialogListener implements DialogInterface.OnClickListener {
    final SettingCacheClearTask task;

    SettingCacheClearDialogListener(final SettingCacheClearTask p1) {
        super();
        this.task = p1;
    }

    /**
     * OK button of the cache-cleared notice; cancel() only dismisses it.
     */
    public void onClick(final DialogInterface p1, final int p2) {
        p1.cancel();
    }
}
