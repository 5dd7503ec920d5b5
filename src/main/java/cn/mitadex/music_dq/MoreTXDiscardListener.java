/*
 * Negative button handler of the unsaved-changes dialog that finishes the screen through the back
 * listener's activity without saving.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreTXDiscardListener
    implements android.content.DialogInterface.OnClickListener
{
    final MoreTXBackPressListener owner;

    MoreTXDiscardListener(MoreTXBackPressListener owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        owner.activity.activity.finish();
    }
}
