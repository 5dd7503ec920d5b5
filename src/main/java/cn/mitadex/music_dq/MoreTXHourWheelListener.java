package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXHourWheelListener implements OnWheelChangedListener {
    final MoreTXActivity activity;
    private final String values[];

    MoreTXHourWheelListener(MoreTXActivity moretxactivity, String as[])
    {
        activity = moretxactivity;
        values = as;
    }

    public void onChanged(WheelView wheelview, int i, int j)
    {
        // Changes are ignored unless hourSelecting is set. A missing minute becomes "00", so
        // picking "7" shows "7:00".
        if(activity.hourSelecting)
        {
            activity.hour = values[j];
            if(activity.minute == null)
            {
                activity.minute = "00";
            }
            activity.timeView.setText((new StringBuilder(String.valueOf(activity.hour))).append(":").append(activity.minute).toString());
        }
    }
}
