package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.mitadex.service.OffService;
import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreOffPickerConfirmListener implements android.view.View.OnClickListener {
    final MoreOffActivity activity;
    private final LinearLayout layout;
    private final OnWheelChangedListener listener;
    private final WheelView wheelOne;
    private final WheelView wheelThree;
    private final WheelView wheelTwo;

    MoreOffPickerConfirmListener(MoreOffActivity moreoffactivity, LinearLayout linearlayout, WheelView wheelview, WheelView wheelview1, WheelView wheelview2, OnWheelChangedListener onwheelchangedlistener)
    {
        activity = moreoffactivity;
        layout = linearlayout;
        wheelOne = wheelview;
        wheelTwo = wheelview1;
        wheelThree = wheelview2;
        listener = onwheelchangedlistener;
    }

    public void onClick(View view)
    {
        layout.setVisibility(View.GONE);
        wheelOne.setVisibility(View.GONE);
        wheelTwo.setVisibility(View.GONE);
        // If the wheel was never moved, minutes is still 0. It then falls back to 10, and the
        // label is updated to match.
        if(activity.minutes == 0)
        {
            activity.minutes = 10;
            activity.countdownView.setText((new StringBuilder(String.valueOf(activity.minutes))).append("分钟").toString());
        }
        // The minutes are stored either way (unless the timer service is not running), but the
        // timer only starts when the box is checked.
        if(OffService.instance != null)
            OffService.instance.offMinutes = Integer.valueOf(activity.minutes);
        if(OffService.instance != null && activity.checkBox.isChecked())
        {
            OffService.instance.startTimer();
        }
        // The listener is detached so that later wheel movement no longer changes minutes once the
        // picker is confirmed.
        wheelThree.removeChangingListener(listener);
    }
}
