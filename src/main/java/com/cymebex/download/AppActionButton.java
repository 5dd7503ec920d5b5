/*
 * Compound action button for an app row: a thin vertical divider, then an icon stacked over a
 * label. In NORMAL state the label, icon and clickability follow the bound AppItem's
 * DownloadState. In CANCEL and DELETE states the button shows a fixed label and icon and is always
 * clickable. Taps go to ActionButtonClickListener, which reads the package-private state, app and
 * clickListener fields directly.
 */
package com.cymebex.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppActionButton extends LinearLayout {

    /**
     * Extra listener set by the owner and called after the built-in action; null means none.
     */
    View.OnClickListener clickListener = null;
    /**
     * Null until the first bindApp. setState(NORMAL) and a tap in NORMAL mode both read app.state,
     * so bindApp must run before either of them.
     */
    AppItem app = null;

    private ImageView iconView;
    private TextView labelView;
    ButtonState state = ButtonState.NORMAL;

    public AppActionButton(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);

        View divider = new View(context);
        LayoutParams dividerParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, unlike the dp sizes below, which go through DensityUtil.
        dividerParams.bottomMargin = 20;
        dividerParams.topMargin = 20;
        divider.setBackgroundColor(Colors.LIGHT_DIVIDER);
        divider.setLayoutParams(dividerParams);
        addView(divider);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        iconView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 20), DensityUtil.dpToPx(getContext(), 20));
        iconParams.topMargin = DensityUtil.dpToPx(getContext(), 16);
        iconView.setLayoutParams(iconParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        labelView = new TextView(context);
        labelView.setTextSize(12);
        labelView.setTextColor(Colors.TEXT_NORMAL);
        LayoutParams labelParams = new
                LayoutParams(DensityUtil.dpToPx(getContext(), 56), LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = DensityUtil.dpToPx(getContext(), 4);
        labelParams.bottomMargin = DensityUtil.dpToPx(getContext(), 8);
        labelView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        labelView.setLayoutParams(labelParams);

        layout.addView(this.iconView);
        layout.addView(this.labelView);

        addView(layout);
        this.setOnClickListener(createClickListener());
    }

    private OnClickListener createClickListener() {
        return new ActionButtonClickListener(this);
    }

    public AppItem getApp() {
        return app;
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Redraws only when the label text differs from the new state's label, so rebinding the same
     * state touches nothing; a matching label also skips the icon and clickability. The app
     * reference is stored in every mode, so a CANCEL or DELETE button still knows which app the
     * tap acts on.
     */
    public void bindApp(AppItem app) {
        if (state == ButtonState.NORMAL) {
            if (!TextUtils.equals(labelView.getText(), app.state.stateLable)) {
                labelView.setText(app.state.stateLable);
                iconView.setImageDrawable(DrawableLoader.loadDrawable(getContext(), ProviderManager.getProviderCenter().getTheme(), app.state.drawbleRes));
                setClickable(app.state.clickable);
            }
        }
        this.app = app;
    }

    /**
     * Returning to NORMAL redraws from the stored app. For example, after CANCEL the label holds
     * CANCEL's stateName, which differs from the app state's label, so bindApp repaints it. The
     * other states draw from the ButtonState's own name and drawable.
     */
    public void setState(ButtonState state) {
        this.state = state;
        if (this.state == ButtonState.NORMAL) {
            bindApp(app);
        } else {
            labelView.setText(this.state.stateName);
            iconView.setImageDrawable(DrawableLoader.loadDrawable(getContext(),
                    ProviderManager.getProviderCenter().getTheme(), this.state.drawbleRes));
            setClickable(true);
        }
    }
}
