package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreOffWheelListener implements OnWheelChangedListener {
    final MoreOffActivity activity;
    private final String values[];

    MoreOffWheelListener(MoreOffActivity activity, String values[])
    {
        this.activity = activity;
        this.values = values;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // newValue is the new wheel index. values[newValue] must parse as an integer, or
        // Integer.valueOf throws NumberFormatException.
        activity.minutes = Integer.valueOf(values[newValue]);
        activity.countdownView.setText(activity.minutes + "分钟");
    }
}
