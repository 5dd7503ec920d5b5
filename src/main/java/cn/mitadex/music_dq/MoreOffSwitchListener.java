package cn.mitadex.music_dq;

import android.view.View;

import cn.mitadex.service.OffService;

class MoreOffSwitchListener implements View.OnClickListener {
    final MoreOffActivity activity;

    MoreOffSwitchListener(MoreOffActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // The chosen minutes are stored before the timer starts, so startTimer uses the current
        // choice. Unchecking the box stops the timer. Without the timer service the box stays off.
        if(OffService.instance == null)
        {
            activity.checkBox.setChecked(false);
            return;
        }
        OffService.instance.offMinutes = activity.minutes;
        if(activity.checkBox.isChecked())
        {
            OffService.instance.startTimer();
            return;
        } else
        {
            OffService.instance.stopTimer();
            return;
        }
    }
}
