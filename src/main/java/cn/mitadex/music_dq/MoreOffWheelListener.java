package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreOffWheelListener implements OnWheelChangedListener {
    final MoreOffActivity activity;
    private final String values[];

    MoreOffWheelListener(MoreOffActivity moreoffactivity, String as[])
    {
        activity = moreoffactivity;
        values = as;
    }

    public void onChanged(WheelView wheelview, int i, int j)
    {
        // j is the new wheel index. values[j] must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        activity.minutes = Integer.valueOf(values[j]);
        activity.countdownView.setText((new StringBuilder(String.valueOf(activity.minutes))).append("分钟").toString());
    }
}
