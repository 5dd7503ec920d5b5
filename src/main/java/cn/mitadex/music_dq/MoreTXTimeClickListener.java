/*
 * Click handler that opens the time wheel through showTimeWheel on MoreTXActivity; it holds no
 * other state.
 */
package cn.mitadex.music_dq;

import android.view.View;

class MoreTXTimeClickListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;

    MoreTXTimeClickListener(MoreTXActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.showTimeWheel();
    }
}
