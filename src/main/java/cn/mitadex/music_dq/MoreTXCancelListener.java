package cn.mitadex.music_dq;

import android.view.View;

class MoreTXCancelListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;

    MoreTXCancelListener(MoreTXActivity moretxactivity)
    {
        activity = moretxactivity;
    }

    public void onClick(View view)
    {
        // Each click opens the cycle wheel through showCycleWheel. Nothing is cancelled.
        activity.showCycleWheel();
    }
}
