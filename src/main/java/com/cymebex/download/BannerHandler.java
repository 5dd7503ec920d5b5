/*
 * Runs the banner rotation on the main looper. Each HANDLER_MSG_NEXT shows the next item and posts
 * itself again after mDuration, and the loop ends only when pauseBanner removes the pending
 * message.
 */
package com.cymebex.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BannerHandler extends Handler {

    final BaseBanner banner;

    BannerHandler(BaseBanner banner, Looper looper) {
        super(looper);
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BaseBanner.HANDLER_MSG_NEXT:
                this.banner.showNext();
                // Reposting here keeps the loop going; any other message code is ignored.
                this.banner.mHandler.sendEmptyMessageDelayed(BaseBanner.HANDLER_MSG_NEXT, this.banner.mDuration);
        }
    }

}
