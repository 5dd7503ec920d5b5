/*
 * Confirm handler for the cycle picker of MoreTXActivity. It hides the picker layout and two
 * wheels, applies a default cycle when none was picked, and detaches the cycle listener from
 * hourWheel.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXCycleConfirmListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;
    private final LinearLayout layout;
    private final OnWheelChangedListener listener;
    private final WheelView minuteWheel;
    private final WheelView hourWheel;
    private final WheelView secondWheel;
    private final String values[];

    MoreTXCycleConfirmListener(MoreTXActivity activity, LinearLayout layout, WheelView minuteWheel, WheelView secondWheel, String values[], WheelView hourWheel, OnWheelChangedListener listener)
    {
        this.activity = activity;
        this.layout = layout;
        this.minuteWheel = minuteWheel;
        this.secondWheel = secondWheel;
        this.values = values;
        this.hourWheel = hourWheel;
        this.listener = listener;
    }

    public void onClick(View view)
    {
        layout.setVisibility(View.GONE);
        minuteWheel.setVisibility(View.GONE);
        secondWheel.setVisibility(View.GONE);
        // With no pick, the label at index 1 is shown and cycle is set to "1", matching the
        // index-as-value coding used by the cycle wheel listener.
        if(!activity.cyclePicked)
        {
            activity.cycleView.setText(values[1]);
            activity.cycle = "1";
        }
        hourWheel.removeChangingListener(listener);
    }
}
