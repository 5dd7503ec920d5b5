/*
 * Click handler that asks MoreOffActivity to set up its wheels and holds no state of its own.
 */
package cn.mitadex.music_dq;

import android.view.View;

class MoreOffButtonListener implements android.view.View.OnClickListener {
    final MoreOffActivity activity;

    MoreOffButtonListener(MoreOffActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.setupWheels();
    }
}
