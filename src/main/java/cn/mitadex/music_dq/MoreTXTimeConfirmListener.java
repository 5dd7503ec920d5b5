package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXTimeConfirmListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;
    private final LinearLayout layout;
    private final OnWheelChangedListener listener;
    private final WheelView wheelOne;
    private final WheelView wheelThree;
    private final WheelView wheelTwo;

    MoreTXTimeConfirmListener(MoreTXActivity moretxactivity, LinearLayout linearlayout, WheelView wheelview, WheelView wheelview1, WheelView wheelview2, OnWheelChangedListener onwheelchangedlistener)
    {
        activity = moretxactivity;
        layout = linearlayout;
        wheelOne = wheelview;
        wheelTwo = wheelview1;
        wheelThree = wheelview2;
        listener = onwheelchangedlistener;
    }

    public void onClick(View view)
    {
        layout.setVisibility(8);
        wheelOne.setVisibility(8);
        wheelTwo.setVisibility(8);
        // If either part was never picked, the hour falls back to "8" and the minute to "00", so
        // the label reads "8:00".
        if(activity.hour == null || activity.minute == null)
        {
            activity.hour = "8";
            activity.minute = "00";
            activity.timeView.setText((new StringBuilder(String.valueOf(activity.hour))).append(":").append(activity.minute).toString());
        }
        // The listener is detached so the wheel stops updating the activity once the picker is
        // confirmed.
        wheelThree.removeChangingListener(listener);
    }
}
