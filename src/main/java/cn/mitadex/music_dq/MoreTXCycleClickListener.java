package cn.mitadex.music_dq;

import android.view.View;

class MoreTXCycleClickListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;

    MoreTXCycleClickListener(MoreTXActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Each click opens the cycle wheel through showCycleWheel.
        activity.showCycleWheel();
    }
}
