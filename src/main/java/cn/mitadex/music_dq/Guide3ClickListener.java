package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.library.UserDataPrefs;

class Guide3ClickListener implements View.OnClickListener {
    final Guide3View activity;

    Guide3ClickListener(Guide3View activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserDataPrefs prefs = new UserDataPrefs(this.activity.activity);
        // Records 1 under "guide" before closing the last guide page; no further screen is
        // started.
        prefs.putInt(1, "guide");
        this.activity.finish();
    }
}
