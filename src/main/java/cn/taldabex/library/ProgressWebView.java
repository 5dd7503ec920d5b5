/*
 * Adds a horizontal ProgressBar as a child of the WebView itself and drives it from the page-load
 * progress that a WebChromeClient, set in the constructor, reports.
 */
package cn.taldabex.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin horizontal progress bar along its top. Its own WebChromeClient moves the bar
 * and hides it at 100; a replacement client can do the same through getProgressBar().
 */
public class ProgressWebView extends WebView {
	private final ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The horizontal style gives a determinate bar whose default maximum is 100, matching the
		// progress values.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		// WebView is an AbsoluteLayout, so x 0 and y 0 pin the full-width, 3dp bar to the top
		// edge.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
		addView(progressBar);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(progress);
				}
				super.onProgressChanged(view, progress);
			}
		});
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}
}
