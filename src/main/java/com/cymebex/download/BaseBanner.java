/*
 * Common base for rotating banners: a ViewSwitcher driven by BannerHandler messages, plus a
 * receiver that calls onResize on configuration changes. Window visibility controls everything:
 * becoming visible registers the receiver and starts or resumes rotation, and becoming hidden
 * pauses rotation and unregisters. Subclasses supply showNext and onResize.
 */
package com.cymebex.download;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

public abstract class BaseBanner extends FrameLayout {

    static final int HANDLER_MSG_NEXT = 1001;

    /**
     * Default rotation interval is 5000 ms.
     */
    protected static final long DEFAULT_DURATION = 5L * 1000L;

    protected long mDuration;

    protected ViewSwitcher mViewSwitcher;

    protected ConfigChangeReceiver mConfigrationStateReceiver;

    /**
     * Guards against registering or unregistering the receiver twice as visibility toggles.
     */
    private boolean mIsRegister = false;

    /**
     * Stays true until the first visible transition, which calls startBanner instead of
     * resumeBanner.
     */
    private boolean mIsCreate = false;

    Handler mHandler = new BannerHandler(this, Looper.getMainLooper());

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewSwitcher = new ViewSwitcher(context);
        mDuration = DEFAULT_DURATION;

        addView(mViewSwitcher);
        super.onAttachedToWindow();

        mIsCreate = true;
        // Starts hidden, so the first startBanner sees a non-visible view and actually starts
        // rotation.
        setVisibility(View.GONE);
    }

    private synchronized void registerConfigrationStateReceiver(Context ctx) {
        if (null == mConfigrationStateReceiver) {
            mConfigrationStateReceiver = new ConfigChangeReceiver(this);
        }
        try {
            if (!mIsRegister) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
                // Registration failures are swallowed; mIsRegister then stays false, and the next
                // visible transition tries again.
                ctx.registerReceiver(mConfigrationStateReceiver, filter);
                mIsRegister = true;
            }
        } catch (Exception e) {
        }
    }

    private synchronized void unregisterConfigrationStateReceiver(Context ctx) {
        if (mConfigrationStateReceiver != null && mIsRegister) {
            ctx.unregisterReceiver(mConfigrationStateReceiver);
            mIsRegister = false;
        }
    }

    protected abstract void onResize();

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            registerConfigrationStateReceiver(getContext());
            if (mIsCreate) {
                mIsCreate = false;
                startBanner();
            } else {
                resumeBanner();
            }
        } else {
            pauseBanner();
            unregisterConfigrationStateReceiver(getContext());
        }
    }

    public void pauseBanner() {
        mHandler.removeMessages(HANDLER_MSG_NEXT);
    }

    public void resumeBanner() {
        // The check prevents a second message, which would run two rotation loops at once; the
        // first item advances immediately.
        if (!mHandler.hasMessages(HANDLER_MSG_NEXT)) {
            mHandler.sendEmptyMessage(HANDLER_MSG_NEXT);
        }
    }

    /**
     * Same as resumeBanner, but the first advance waits a full interval.
     */
    public void resumeBannerDelay() {
        if (!mHandler.hasMessages(HANDLER_MSG_NEXT)) {
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_NEXT, mDuration);
        }
    }

    public void setBannerInterval(int interval) {
        // The value is in milliseconds because it is passed straight to sendEmptyMessageDelayed.
        // It takes effect at the next repost.
        mDuration = interval;
    }

    protected abstract void showNext();

    public void startBanner() {
        // Does nothing if the banner is already visible, so repeated calls never stack timers.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            resumeBanner();
        }
    }

    public void stopBanner() {
        setVisibility(View.GONE);
        pauseBanner();
    }

}
