package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class MoreTXCycleWheelListener implements OnWheelChangedListener {
    final MoreTXActivity activity;
    private final String values[];

    MoreTXCycleWheelListener(MoreTXActivity moretxactivity, String as[])
    {
        activity = moretxactivity;
        values = as;
    }

    public void onChanged(WheelView wheelview, int i, int j)
    {
        // Changes are ignored unless cycleSelecting is set. cycle stores the index rather than
        // the label: j of 2 gives "2". cyclePicked records that a cycle was picked.
        if(activity.cycleSelecting)
        {
            activity.cycleView.setText(values[j]);
            activity.cycle = (new StringBuilder(String.valueOf(j))).toString();
            activity.cyclePicked = true;
        }
    }
}
