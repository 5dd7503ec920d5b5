/*
 * Positive button handler of the unsaved-changes dialog that calls saveSettings on the back
 * listener's activity.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreTXSaveConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final MoreTXBackPressListener owner;

    MoreTXSaveConfirmListener(MoreTXBackPressListener owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        owner.activity.saveSettings();
    }
}
