/*
 * Back button handler for the playlist screen that finishes the Android activity held in the
 * playlist activity's activity field.
 */
package cn.mitadex.music_dq;

import android.view.View;

class MusicPlayListBackListener implements View.OnClickListener {
    final MusicPlayListActivity activity;

    MusicPlayListBackListener(final MusicPlayListActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
	public void onClick(final View p1) {
        activity.activity.finish();
    }
}
