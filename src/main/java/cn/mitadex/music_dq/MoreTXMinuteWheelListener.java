package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXMinuteWheelListener implements OnWheelChangedListener {
    final MoreTXActivity activity;
    private final String values[];

    MoreTXMinuteWheelListener(MoreTXActivity moretxactivity, String as[])
    {
        activity = moretxactivity;
        values = as;
    }

    public void onChanged(WheelView wheelview, int i, int j)
    {
        // Unlike the hour wheel, this one has no gate. A missing hour becomes "00", so picking
        // "30" shows "00:30".
        activity.minute = values[j];
        if(activity.hour == null)
        {
            activity.hour = "00";
        }
        activity.timeView.setText((new StringBuilder(String.valueOf(activity.hour))).append(":").append(activity.minute).toString());
    }
}
