/*
 * Ends the guide on click by storing 1 under the "guide" key in UserDataPrefs (value first, key
 * second) and finishing the last guide screen.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.library.UserDataPrefs;

class Guide3ClickListener implements View.OnClickListener {
    final Guide3View outer;

    Guide3ClickListener(Guide3View guide3View) {
        this.outer = guide3View;
    }

    @Override
    public void onClick(View paramView) {
        UserDataPrefs prefs = new UserDataPrefs(this.outer.activity);
        prefs.putInt(1, "guide");
        this.outer.finish();
    }
}
