/*
 * Minute wheel listener that stores the chosen minute string and redraws the time text. Unlike the
 * hour listener, it reacts to every change, with no selecting flag.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXMinuteWheelListener implements OnWheelChangedListener {
    final MoreTXActivity activity;
    private final String values[];

    MoreTXMinuteWheelListener(MoreTXActivity activity, String values[])
    {
        this.activity = activity;
        this.values = values;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        activity.minute = values[newValue];
        if(activity.hour == null)
        {
            activity.hour = "00";
        }
        activity.timeView.setText(activity.hour + ":" + activity.minute);
    }
}
