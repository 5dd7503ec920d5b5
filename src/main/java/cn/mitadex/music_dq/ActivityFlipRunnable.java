/*
 * One step of the banner carousel: each run moves the flipper one page, or, at an end, only
 * reverses direction. currentPage counts pages from 1 to adList.size(), and the direction flag
 * lives on the shared view, so successive runs continue the same swing.
 */
package cn.mitadex.music_dq;

import android.view.animation.AnimationUtils;

/**
 * Swings the flipper back and forth, using flipForward as the direction flag (true: towards the
 * last banner).
 */
class ActivityFlipRunnable implements Runnable {
    final ActivityFlipTimerTask task;

    ActivityFlipRunnable(ActivityFlipTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.view.flipForward) {
            this.task.view.flipper.setInAnimation(AnimationUtils.loadAnimation(this.task.view.activity, R.anim.left_in));
            this.task.view.flipper.setOutAnimation(AnimationUtils.loadAnimation(this.task.view.activity, R.anim.left_out));
            // With three ads and currentPage at 1, runs go 1→2→3, then one run only turns around,
            // then 3→2→1.
            if (this.task.view.currentPage < this.task.view.adList.size()) {
                this.task.view.flipper.showNext();
                this.task.view.currentPage = this.task.view.currentPage + 1;
            } else {
                this.task.view.flipForward = false;
            }
        } else {
            this.task.view.flipper.setInAnimation(AnimationUtils.loadAnimation(this.task.view.activity, R.anim.right_in));
            this.task.view.flipper.setOutAnimation(AnimationUtils.loadAnimation(this.task.view.activity, R.anim.right_out));
            // Stops at 1, not 0, to match the forward bound of adList.size().
            if (this.task.view.currentPage > 1) {
                this.task.view.flipper.showPrevious();
                this.task.view.currentPage = this.task.view.currentPage - 1;
            } else {
                this.task.view.flipForward = true;
            }

        }
    }
}
