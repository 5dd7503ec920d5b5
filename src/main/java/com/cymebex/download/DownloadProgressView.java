/*
 * Fills from the left edge to the done fraction of the width, redrawing after every setter.
 */
package com.cymebex.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A horizontal bar: the background, with the progress drawable over the done fraction.
 */
public class DownloadProgressView extends View {

    private Drawable progressDrawable;
    /**
     * Full scale; a value of 0 or less draws no progress at all.
     */
    private int max = 100;
    private float progress;

    public DownloadProgressView(Context context) {
        super(context);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressDrawable = drawable;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressDrawable != null && max > 0) {
            // Progress is clamped to 0..max: 30 of max 100 on a 200-pixel view fills 60 pixels,
            // and 150 fills all 200.
            float fraction = Math.max(0.0f, Math.min(progress, max)) / max;
            progressDrawable.setBounds(0, 0, (int) (getWidth() * fraction), getHeight());
            progressDrawable.draw(canvas);
        }
    }
}
