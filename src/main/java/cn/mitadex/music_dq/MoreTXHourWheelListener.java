/*
 * Hour wheel listener that stores the chosen hour string and redraws the time text, but only while
 * hourSelecting is set.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXHourWheelListener implements OnWheelChangedListener {
    final MoreTXActivity activity;
    private final String values[];

    MoreTXHourWheelListener(MoreTXActivity activity, String values[])
    {
        this.activity = activity;
        this.values = values;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        if(activity.hourSelecting)
        {
            activity.hour = values[newValue];
            // A minute that is not yet set becomes "00", so an hour value of "7" with no minute
            // shows "7:00".
            if(activity.minute == null)
            {
                activity.minute = "00";
            }
            activity.timeView.setText(activity.hour + ":" + activity.minute);
        }
    }
}
