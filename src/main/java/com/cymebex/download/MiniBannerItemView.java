/*
 * A single-line mini banner item: a 20dp icon followed by centred white text, spanning the full
 * display width at a fixed 24dp height.
 */
package com.cymebex.download;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MiniBannerItemView extends LinearLayout {

    private WindowManager windowManager;

    private int itemWidth;

    private int itemHeight;

    public ImageView icon;

    public String link;

    public TextView text;

    private float density;

    public MiniBannerItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        density = getContext().getResources().getDisplayMetrics().density;
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Unlike the large banner, this uses the current display width rather than the shorter
        // screen side.
        itemWidth = windowManager.getDefaultDisplay().getWidth();
        itemHeight = DensityUtil.dpToPx(getContext(), 24);

        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
        setGravity(Gravity.CENTER);

        icon = createIconView();
        text = createTextView();
        addView(icon);
        addView(text);

        setBackgroundColor(Color.TRANSPARENT);
    }

    private ImageView createIconView() {
        ImageView iv = new ImageView(getContext());
        iv.setLayoutParams(new LayoutParams(DensityUtil.dpToPx(getContext(), 20), DensityUtil.dpToPx(getContext(), 20)));
        return iv;
    }

    private TextView createTextView() {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 6dp left margin separates the text from the icon.
        lp.leftMargin = DensityUtil.dpToPx(getContext(), 6);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        // Single-line text keeps the fixed 24dp height from clipping a wrapped second line.
        tv.setSingleLine();
        return tv;
    }

    /**
     * Keeps the width equal to the display width after rotation; the height stays fixed.
     */
    public void updateWidth() {
        int x = windowManager.getDefaultDisplay().getWidth();
        if (itemWidth != x) {
            itemWidth = x;
            setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
            requestLayout();
        }
    }

    public ImageView getIconView() {
        return icon;
    }

    public TextView getTextView() {
        return text;
    }
}
