/*
 * Confirm handler for the time picker of MoreTXActivity. It hides the picker layout and two
 * wheels, fills in a default time when a part is missing, and detaches the hour listener.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXTimeConfirmListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;
    private final LinearLayout layout;
    private final OnWheelChangedListener listener;
    private final WheelView minuteWheel;
    private final WheelView hourWheel;
    private final WheelView secondWheel;

    MoreTXTimeConfirmListener(MoreTXActivity activity, LinearLayout layout, WheelView minuteWheel, WheelView secondWheel, WheelView hourWheel, OnWheelChangedListener listener)
    {
        this.activity = activity;
        this.layout = layout;
        this.minuteWheel = minuteWheel;
        this.secondWheel = secondWheel;
        this.hourWheel = hourWheel;
        this.listener = listener;
    }

    public void onClick(View view)
    {
        layout.setVisibility(View.GONE);
        minuteWheel.setVisibility(View.GONE);
        secondWheel.setVisibility(View.GONE);
        // When nothing was picked, both parts are null and the time becomes 8:00. If only one part
        // is null, the other is overwritten as well.
        if(activity.hour == null || activity.minute == null)
        {
            activity.hour = "8";
            activity.minute = "00";
            activity.timeView.setText(activity.hour + ":" + activity.minute);
        }
        hourWheel.removeChangingListener(listener);
    }
}
