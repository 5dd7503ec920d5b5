/*
 * Row view for one app in a download list: an icon on the left, an AppActionButton on the right,
 * and between them a title, a progress bar and two single-line info texts. All child views are
 * built once in the constructor and kept in fields. bind fills the row from an AppItem in one of
 * two styles, updateDownloadState refreshes only the download-related parts as a task advances,
 * and reset clears the texts and icon. The icon and button carry fixed ids so that the middle
 * block can be placed between them.
 */
package com.cymebex.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppItemView extends LinearLayout {

    /**
     * Shared by every row and reloaded from the theme each time a row is constructed. It is shown
     * until the real icon loads, and again after reset.
     */
    private static Drawable defaultIcon;
    private ImageView iconView;
    private DownloadProgressView progressBar;
    private TextView titleView;
    private TextView leftInfoView;
    private TextView rightInfoView;
    private AppActionButton actionButton;

    public AppItemView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 68)));

        // Must run before createIconView, which reads defaultIcon.
        defaultIcon = DrawableLoader.loadDrawable(getContext(),
                ProviderManager.getProviderCenter().getTheme(), "default_icon.png");


        iconView = createIconView();
        actionButton = createActionButton();

        setBackgroundColor(Color.WHITE);


        layout.addView(iconView);
        layout.addView(actionButton);
        layout.addView(createMiddleLayout());

        addView(layout);
        addView(createDivider());

    }

    private ImageView createIconView() {
        ImageView iconView = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 52),
                DensityUtil.dpToPx(getContext(), 52));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DensityUtil.dpToPx(getContext(), 16);

        iconView.setLayoutParams(layoutParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        iconView.setImageDrawable(defaultIcon);

        // The ids 10001 and 10002 are referenced by the RIGHT_OF and LEFT_OF rules in
        // createMiddleLayout; changing one here means changing it there too.
        iconView.setId(10001);

        return iconView;
    }

    private AppActionButton createActionButton() {
        AppActionButton actionButton = new AppActionButton(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionButton.setLayoutParams(layoutParams);

        // Gives the button a color-state background in the current light primary color.
        ImageUtils.setColorStateBackground(getContext(), actionButton, Colors.currentPrimaryLight, 0, 0);
        actionButton.setId(10002);
        return actionButton;
    }

    private RelativeLayout createMiddleLayout() {
        RelativeLayout middleLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(getContext(), 68));
        // Anchoring to the icon on the left and the button on the right makes the block's width
        // the space between them, less 8 dp on each side.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 10001);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 10002);
        layoutParams.leftMargin = DensityUtil.dpToPx(getContext(), 8);
        layoutParams.rightMargin = DensityUtil.dpToPx(getContext(), 8);
        middleLayout.setLayoutParams(layoutParams);

        titleView = createTitleView();
        progressBar = createProgressBar();

        middleLayout.addView(titleView);
        middleLayout.addView(progressBar);
        middleLayout.addView(createInfoLayout());

        return middleLayout;
    }

    private TextView createTitleView() {
        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 4);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    private DownloadProgressView createProgressBar() {
        DownloadProgressView progress = new DownloadProgressView(getContext());
        progress.setProgressDrawable(new ColorDrawable(Colors.YELLOW));
        progress.setBackgroundDrawable(DrawableLoader.loadDrawable(getContext(), ProviderManager.getProviderCenter().getTheme(), "progress_background.9.png"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 10));
        // The bar sits vertically centred in the 68 dp middle block, between the top-aligned title
        // and the bottom-aligned info row.
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        progress.setLayoutParams(lp);
        // Progress uses a 0 to 100 scale; bind and updateDownloadState pass app.percentage to it
        // directly.
        progress.setMax(100);
        progress.setProgress(0.0F);
        return progress;
    }

    private RelativeLayout createInfoLayout() {
        RelativeLayout infoLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), 8);
        infoLayout.setLayoutParams(layoutParams);

        TextView leftInfoView = new TextView(getContext());
        RelativeLayout.LayoutParams leftInfoParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftInfoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftInfoView.setLayoutParams(leftInfoParams);
        leftInfoView.setTextColor(Colors.TEXT_HINT);
        leftInfoView.setTextSize(12);
        leftInfoView.setSingleLine();

        TextView rightInfoView = new TextView(getContext());
        RelativeLayout.LayoutParams rightInfoParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightInfoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightInfoView.setLayoutParams(rightInfoParams);
        rightInfoView.setTextColor(Colors.TEXT_HINT);
        rightInfoView.setTextSize(12);
        rightInfoView.setSingleLine();

        this.leftInfoView = leftInfoView;
        this.rightInfoView = rightInfoView;

        infoLayout.addView(this.leftInfoView);
        infoLayout.addView(this.rightInfoView);

        return infoLayout;
    }

    private View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Colors.DIVIDER);
        // A one-pixel line under the row, spanning its full width.
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    /**
     * Clears the title and both info texts, restores the default icon and hides the progress bar.
     * The action button's state and bound app are left as they are.
     */
    public void reset() {
        iconView.setImageDrawable(defaultIcon);
        rightInfoView.setText("");
        titleView.setText("");
        leftInfoView.setText("");
        rightInfoView.setText("");
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * In DOWNLOADING, the left text shows the bytes still to fetch: for example, appSize 10 MB
     * with completedCount 4 MB formats 6 MB. The right text shows speed and remaining time, and is
     * cleared when speed is 0 or less. Any other state puts the state's name in the right text and
     * leaves the left text and progress unchanged.
     */
    public void updateDownloadState(AppItem app) {
        if (app.state == DownloadState.DOWNLOADING) {
            progressBar.setProgress(app.percentage);
            leftInfoView.setText(String.format("剩%s", FormatUtils.formatSize(app.appSize - app.completedCount)));
            if (app.speed > 0) {
                rightInfoView.setText(String.format("%s 需%s", FormatUtils.formatSpeed(app.speed), FormatUtils.formatDuration(app.remainTime)));
            } else {
                rightInfoView.setText("");
            }
        } else {
            rightInfoView.setText(app.state.stateName);
        }
        // The button is rebound last so that its NORMAL-mode label follows the new state; in
        // CANCEL or DELETE mode bindApp only stores the app.
        actionButton.bindApp(app);
    }

    /**
     * Style 0 is a task row: it shows progress, the remaining size and the speed, and in delete
     * mode the button becomes CANCEL. Style 1 is a listing row: it puts the app's detail in the
     * left text, leaves the progress bar's visibility alone, and in delete mode the button becomes
     * DELETE. Any other style value changes nothing.
     */
    public void bind(AppItem app, int style, boolean inDeleteMode) {
        if (style == 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(app.percentage);

            titleView.setText(app.name);
            SdkImageLoader.getInstance().loadImage(app.iconUrl, iconView);

            actionButton.bindApp(app);

            if (app.state == DownloadState.DOWNLOADING) {
                leftInfoView.setText(String.format("剩%s", FormatUtils.formatSize(app.appSize - app.completedCount)));
                // The speed text is written only when speed is positive; otherwise the right text
                // keeps its previous content.
                if (app.speed > 0) {
                    rightInfoView.setText(String.format("%s 需%s",
                            FormatUtils.formatSpeed(app.speed),
                            FormatUtils.formatDuration(app.remainTime)));
                }
            } else {
                rightInfoView.setText(app.state.stateName);
            }
            // setState runs after bindApp, so in NORMAL mode it redraws from the app just stored.
            actionButton.setState(inDeleteMode ? ButtonState.CANCEL : ButtonState.NORMAL);
        } else if (style == 1) {
            titleView.setText(app.name);

            actionButton.bindApp(app);
            leftInfoView.setText(app.detail);

            SdkImageLoader.getInstance().loadImage(app.iconUrl, iconView);

            actionButton.setState(inDeleteMode ? ButtonState.DELETE : ButtonState.NORMAL);
        }
    }

    public AppActionButton getActionButton() {
        return actionButton;
    }

    public TextView getLeftInfoView() {
        return leftInfoView;
    }

    public TextView getRightInfoView() {
        return rightInfoView;
    }
}
