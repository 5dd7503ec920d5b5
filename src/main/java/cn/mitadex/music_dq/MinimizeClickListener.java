/*
 * Dialog button handler that sends the whole task to the background instead of finishing an
 * activity; the dialog itself is not dismissed here.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The exit dialogs' 最小化 button: sends the app to the background and leaves the player running.
 */
public class MinimizeClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public MinimizeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // a tab page is hosted by MainActivity, whose task is the one to move
        Activity root = activity.getParent() != null ? activity.getParent() : activity;
        // With true, moveTaskToBack works from any activity in the task, not only from its root.
        root.moveTaskToBack(true);
    }
}
