/*
 * Maps the enable box to close: checked stores "0" and unchecked stores "1". This is the same
 * coding the load task reads when it checks the box.
 */
package cn.mitadex.music_dq;

import android.view.View;

class MoreTXSwitchListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;

    MoreTXSwitchListener(MoreTXActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if(activity.enableBox.isChecked())
        {
            activity.close = "0";
            return;
        } else
        {
            activity.close = "1";
            return;
        }
    }
}
