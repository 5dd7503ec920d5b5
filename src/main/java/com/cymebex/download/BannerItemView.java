/*
 * A single large banner slot: an image that fills the item and a close button on its right side,
 * sized from the screen. loadImage shows a placeholder and the close icon first, then starts the
 * async image load that BannerImageCallback finishes.
 */
package com.cymebex.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BannerItemView extends RelativeLayout {

    private WindowManager windowManager;

    private int itemWidth;

    private int itemHeight;

    public ImageView image;

    public String link;

    private ImageView closeButton;

    private Drawable defaultDrawable;

    public BannerItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int x = windowManager.getDefaultDisplay().getWidth();
        int y = windowManager.getDefaultDisplay().getHeight();
        // Width uses the shorter screen side, so it matches portrait width in either orientation.
        itemWidth = y >= x ? x : y;
        // Height is width times 0.15625. For example, a 1080x1920 screen gives a width of 1080 and
        // a height of (int) 168.75 = 168.
        itemHeight = (int) (itemWidth * 0.15625f);
        setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));

        defaultDrawable = ImageUtils.loadAssetBitmap(getContext(), "default_banner.png");
        // The image must exist before createCloseParams runs, because those params align to the
        // image's id.
        image = createImageView();
        closeButton = createCloseView();
        addView(image, createImageParams());
        addView(closeButton, createCloseParams());
    }

    private ImageView createCloseView() {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return iv;
    }

    private RelativeLayout.LayoutParams createCloseParams() {
        // The close button is a square half the item height, centred vertically and 8 px in from
        // the image's right edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemHeight / 2, itemHeight / 2);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
        lp.rightMargin = 8;
        return lp;
    }

    private ImageView createImageView() {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // A fixed id is needed so that ALIGN_RIGHT in createCloseParams can refer to this view.
        iv.setId(2000);
        return iv;
    }

    private RelativeLayout.LayoutParams createImageParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    /**
     * Matches the width to the current display width and leaves the height unchanged. Layout is
     * redone only when the width actually changed.
     */
    public void updateWidth() {
        int x = windowManager.getDefaultDisplay().getWidth();
        if (itemWidth != x) {
            itemWidth = x;
            setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
            requestLayout();
        }
    }

    public void setCloseListener(OnClickListener listener) {
        // Made clickable here, so the close button reacts only after a listener is set.
        closeButton.setClickable(true);
        closeButton.setOnClickListener(listener);
    }

    public void loadImage(String url, SdkImageLoader.ImageLoadCallback callback) {
        closeButton.setImageDrawable(DrawableLoader.loadDrawable(getContext(), ProviderManager.getProviderCenter().getTheme(), "btn_close.png"));
        // The placeholder shows until the callback puts the loaded bitmap in place.
        image.setImageDrawable(defaultDrawable);
        SdkImageLoader.getInstance().loadImage(url, true, callback);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

}
