package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXCycleConfirmListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;
    private final LinearLayout layout;
    private final OnWheelChangedListener listener;
    private final WheelView wheelOne;
    private final WheelView wheelThree;
    private final WheelView wheelTwo;
    private final String values[];

    MoreTXCycleConfirmListener(MoreTXActivity moretxactivity, LinearLayout linearlayout, WheelView wheelview, WheelView wheelview1, String as[], WheelView wheelview2, OnWheelChangedListener onwheelchangedlistener)
    {
        activity = moretxactivity;
        layout = linearlayout;
        wheelOne = wheelview;
        wheelTwo = wheelview1;
        values = as;
        wheelThree = wheelview2;
        listener = onwheelchangedlistener;
    }

    public void onClick(View view)
    {
        layout.setVisibility(8);
        wheelOne.setVisibility(8);
        wheelTwo.setVisibility(8);
        // If no cycle was picked, cycle defaults to "1" with the label values[1], so values needs
        // at least two entries.
        if(!activity.cyclePicked)
        {
            activity.cycleView.setText(values[1]);
            activity.cycle = "1";
        }
        // The listener is detached so further wheel movement no longer changes the cycle.
        wheelThree.removeChangingListener(listener);
    }
}
