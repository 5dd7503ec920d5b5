package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXCycleWheelListener implements OnWheelChangedListener {
    final MoreTXActivity activity;
    private final String values[];

    MoreTXCycleWheelListener(MoreTXActivity activity, String values[])
    {
        this.activity = activity;
        this.values = values;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // Changes are ignored unless cycleSelecting is set. cycle stores the index rather than
        // the label: newValue of 2 gives "2". cyclePicked records that a cycle was picked.
        if(activity.cycleSelecting)
        {
            activity.cycleView.setText(values[newValue]);
            activity.cycle = String.valueOf(newValue);
            activity.cyclePicked = true;
        }
    }
}
