/*
 * Builds a small untitled dialog in code: a white row holding a spinner and a loading label,
 * padded by 20 density-independent pixels.
 */
package cn.taldabex.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog shown while a task loads: a spinner and "加载中...". The task dismisses it.
 */
public class CustomAlertDialog extends Dialog {
	public CustomAlertDialog(Context context) {
		super(context);
		// Must run before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 20dp to pixels, e.g. 40 on a density-2 screen.
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(0xFFFFFFFF);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setTextColor(0xFF333333);
		text.setTextSize(16);
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// Taps outside no longer close it; the back key still cancels, since setCancelable is left
		// unchanged.
		setCanceledOnTouchOutside(false);
	}
}
