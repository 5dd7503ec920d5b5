/*
 * Confirm handler for the minute picker of MoreOffActivity. It hides the picker layout and two of
 * its wheels, falls back to a default when no minutes were chosen, and passes the minutes to
 * OffService. It then detaches the wheel listener it was given.
 */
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
    private final WheelView minsWheel;
    private final WheelView timerWheel;
    private final WheelView secsWheel;

    MoreOffPickerConfirmListener(MoreOffActivity activity, LinearLayout layout, WheelView minsWheel, WheelView secsWheel, WheelView timerWheel, OnWheelChangedListener listener)
    {
        this.activity = activity;
        this.layout = layout;
        this.minsWheel = minsWheel;
        this.secsWheel = secsWheel;
        this.timerWheel = timerWheel;
        this.listener = listener;
    }

    public void onClick(View view)
    {
        layout.setVisibility(View.GONE);
        minsWheel.setVisibility(View.GONE);
        secsWheel.setVisibility(View.GONE);
        // A value of 0 is replaced by 10 and the countdown text is updated to match, so confirming
        // with nothing chosen stores 10.
        if(activity.minutes == 0)
        {
            activity.minutes = 10;
            activity.countdownView.setText(activity.minutes + "分钟");
        }
        // The minutes are stored either way (unless the timer service is not running), but the
        // timer only starts when the box is checked.
        if(OffService.instance != null)
            OffService.instance.offMinutes = activity.minutes;
        if(OffService.instance != null && activity.checkBox.isChecked())
        {
            OffService.instance.startTimer();
        }
        // timerWheel itself is not hidden here; only the listener passed to the constructor is
        // removed from it.
        timerWheel.removeChangingListener(listener);
    }
}
