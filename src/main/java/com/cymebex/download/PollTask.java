package com.cymebex.download;

import android.content.Context;

import java.util.TimerTask;

class PollTask extends TimerTask {
    Context context;
    final NetworkPoller owner;

    public PollTask(NetworkPoller poller, Context context) {
        this.owner = poller;
        this.context = context;
    }

    @Override
    public void run() {
        if (!FormatUtils.isAppInForeground(this.context.getApplicationContext())) {
            this.owner.busy = false;
        } else if (!this.owner.busy) {
            ProviderManager.getMoreRewardProvider().fetchMoreRewards(this.context, new PollCallback(this));
            this.owner.busy = true;
        }
    }
}
