/*
 * Back button handler for MoreTXActivity. When hour, minute, cycle and close all equal their saved
 * values, it finishes the screen. Otherwise it shows a two-button dialog: the positive button
 * saves through MoreTXSaveConfirmListener and the negative button finishes through
 * MoreTXDiscardListener. The current values are compared with equals, so each must be non-null
 * when the button is pressed.
 */
package cn.mitadex.music_dq;

import android.app.AlertDialog;
import android.view.View;

class MoreTXBackPressListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;

    MoreTXBackPressListener(MoreTXActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Leave directly when nothing changed since loading, otherwise ask whether to save
        if(activity.hour.equals(activity.savedHour) && activity.minute.equals(activity.savedMinute) && activity.cycle.equals(activity.savedCycle) && activity.close.equals(activity.savedClose))
        {
            activity.activity.finish();
            return;
        } else
        {
            (new AlertDialog.Builder(activity.activity)).setMessage("\u662F\u5426\u4FDD\u5B58\u63D0\u9192").setPositiveButton("\u662F", new MoreTXSaveConfirmListener(this)).setNegativeButton("\u5426", new MoreTXDiscardListener(this)).show();
            return;
        }
    }
}
