/*
 * Builds a vertical LinearLayout in code that holds an ImageView and a TextView, centred
 * horizontally. The image is added first, so it sits above the label. The label starts from
 * android:text and can later be replaced through setLabel or the exposed TextView.
 */
package cn.taldabex.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon above its label, as one clickable view. The label may come from android:text in the
 * layout or from setLabel.
 */
public class IconTextView extends LinearLayout {
	private final ImageView imageView;
	private final TextView textView;

	/**
	 * Only the attribute constructor exists, so the view is built by layout inflation.
	 */
	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView = new TextView(context);
		textView.setTextColor(0xFF333333);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		// Index 0 is android:text, the array's only entry; when it is absent the text is null and
		// the label stays empty.
		textView.setText(a.getText(0));
		// Hands the TypedArray back for reuse; it must not be read after this.
		a.recycle();
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setLabel(String text, int sizeSp, int color) {
		textView.setText(text);
		// The size is set in sp, so it scales with the user's font setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		textView.setTextColor(color);
	}

	public void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}

	public TextView getTextView() {
		return textView;
	}
}
