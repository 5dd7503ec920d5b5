/*
 * Timer tick for KnowledgeActivity's slides: Timer runs off the UI thread, so each tick posts a
 * KnowledgeFlipRunnable to run there.
 */
package cn.mitadex.music_dq;

import java.util.TimerTask;

class KnowledgeSwitchTimerTask extends TimerTask {
    final KnowledgeActivity outer;

    KnowledgeSwitchTimerTask(KnowledgeActivity knowledgeActivity) {
        this.outer = knowledgeActivity;
    }

    @Override
    public void run() {
        this.outer.runOnUiThread(new KnowledgeFlipRunnable(this));
    }
}
