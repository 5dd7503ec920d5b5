/*
 * Timer callback that hands each flip to the UI thread, since the flipper's views may only change
 * there.
 */
package cn.mitadex.music_dq;

import java.util.TimerTask;

class ActivityFlipTimerTask extends TimerTask {
    final ActivityView view;

    ActivityFlipTimerTask(ActivityView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.runOnUiThread(new ActivityFlipRunnable(this));
    }
}
