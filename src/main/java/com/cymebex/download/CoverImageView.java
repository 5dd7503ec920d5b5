/*
 * A single process-wide floating icon shown in its own window over other screens. init builds the
 * 48dp window parameters, icon and click handler once; show and hide attach or detach the window,
 * guarded by shown so repeated calls do nothing; setPosition moves it. onTouchEvent drags the
 * window once the finger passes the touch slop and swallows the release after a drag, so only an
 * undragged tap reaches the click listener.
 */
package com.cymebex.download;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The floating icon over other screens: it can be dragged, and a click opens the offer wall.
 * The window is added only by show().
 */
public class CoverImageView extends ImageView {

    /**
     * Built from the application context, so the shared view does not hold on to an activity.
     */
    private static CoverImageView instance;

    private final WindowManager windowManager;

    /**
     * Null until init; with top-left gravity, x and y are the window's offset from the screen's
     * top-left corner.
     */
    private WindowManager.LayoutParams params;

    /**
     * True while the view is attached to the window manager, so the window is never added twice or
     * removed when not attached.
     */
    private boolean shown;

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN.
     */
    private float downX;

    private float downY;

    /**
     * Window position at ACTION_DOWN; a drag offsets from this, not from the current position.
     */
    private int startX;

    private int startY;

    /**
     * Set once a move passes the touch slop and kept until the next ACTION_DOWN.
     */
    private boolean dragging;

    private CoverImageView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized CoverImageView getInstance(Context context) {
        if (instance == null) {
            instance = new CoverImageView(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sets the icon and the window parameters; nothing is shown yet.
     */
    public void init() {
        if (params == null) {
            // 48dp in pixels for both sides, e.g. 144 px at density 3.0.
            int size = DensityUtil.dpToPx(getContext(), 48);
            params = new WindowManager.LayoutParams(size, size, WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // Starts at the left edge a third of the way down, e.g. y = 640 on a 1920-pixel-tall
            // display.
            params.y = getResources().getDisplayMetrics().heightPixels / 3;
            setScaleType(ScaleType.FIT_XY);
            setImageDrawable(DrawableLoader.loadDrawable(getContext(), ProviderManager.getProviderCenter().getTheme(), "default_icon.png"));
            setOnClickListener(new OpenWebClickListener(this));
        }
    }

    public void show() {
        // Runs init first so params exist even when show is the first call.
        init();
        if (!shown) {
            windowManager.addView(this, params);
            shown = true;
        }
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(this);
            shown = false;
        }
    }

    public void setPosition(int x, int y) {
        init();
        params.x = x;
        params.y = y;
        if (shown) {
            windowManager.updateViewLayout(this, params);
        }
    }

    /**
     * Removes the icon; the next getInstance builds a new one.
     */
    public void release() {
        hide();
        synchronized (CoverImageView.class) {
            instance = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // After the slop is first exceeded it is not checked again, so small later moves
                // still follow the finger.
                if (dragging || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    // e.g. down at (100,200) with the window at (0,640); a move to (130,260) puts
                    // the window at (30,700).
                    setPosition(startX + (int) dx, startY + (int) dy);
                }
                // Moves are consumed here and never passed to ImageView.
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Returning before super keeps a drag's release from firing the click.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
