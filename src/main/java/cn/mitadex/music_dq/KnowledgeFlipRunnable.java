/*
 * Steps KnowledgeActivity's slide flipper once on the UI thread, bouncing between the two ends.
 * While autoScroll is true it slides left to the next slide; at the last slide it sets autoScroll
 * to false instead of moving. While autoScroll is false it slides right toward the first slide,
 * then sets autoScroll back to true. slideIndex and the title text follow each move.
 */
package cn.mitadex.music_dq;

import android.view.animation.AnimationUtils;

import cn.taldabex.model.Show;

class KnowledgeFlipRunnable implements Runnable {
    final KnowledgeSwitchTimerTask task;

    KnowledgeFlipRunnable(KnowledgeSwitchTimerTask knowledgeSwitchTimerTask) {
        this.task = knowledgeSwitchTimerTask;
    }

    @Override
    public void run() {
        if (this.task.outer.autoScroll) {
            this.task.outer.flipper.setInAnimation(AnimationUtils.loadAnimation(this.task.outer.activity, R.anim.slide_left_in));
		this.task.outer.flipper.setOutAnimation(AnimationUtils.loadAnimation(this.task.outer.activity, R.anim.slide_left_out));
            // With 3 slides, index 2 is the last, so that tick only reverses direction and the
            // following tick moves back to 1.
            if (this.task.outer.slideIndex < this.task.outer.slides.size() - 1) {
                this.task.outer.flipper.showNext();
                this.task.outer.slideIndex += 1;
                this.task.outer.titleView.setText(((Show) this.task.outer.slides.get(this.task.outer.slideIndex)).getGenre());
            } else {
                this.task.outer.autoScroll = false;
            }
        } else {
            this.task.outer.flipper.setInAnimation(AnimationUtils.loadAnimation(this.task.outer.activity, R.anim.slide_right_in));
            this.task.outer.flipper.setOutAnimation(AnimationUtils.loadAnimation(this.task.outer.activity, R.anim.slide_right_out));
            if (this.task.outer.slideIndex > 0) {
                this.task.outer.flipper.showPrevious();
                this.task.outer.slideIndex -= 1;
                this.task.outer.titleView.setText(((Show) this.task.outer.slides.get(this.task.outer.slideIndex)).getGenre());
            } else {
                this.task.outer.autoScroll = true;
            }
        }
    }
}
