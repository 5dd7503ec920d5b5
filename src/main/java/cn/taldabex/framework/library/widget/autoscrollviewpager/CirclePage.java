/*
 * Draws a centred row of page dots from a density-scaled radius and spacing. setCount changes the
 * measured width, so it asks for layout; setCurrentPage only recolours the dots.
 */
package cn.taldabex.framework.library.widget.autoscrollviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: a row of count dots, the current page's dot highlighted.
 */
public class CirclePage extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	/** Distance between the centres of two dots */
	private final float spacing;
	private int count;
	private int currentPage;

	public CirclePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// These are 3 and 12 dp: at density 2 that is a 6 px radius and 24 px between centres.
		radius = 3 * density;
		spacing = 12 * density;
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five dots at density 2 ask for 120 px by 24 px, plus padding, and resolveSize then fits
		// that to the parent's spec.
		int width = (int) (count * spacing) + getPaddingLeft() + getPaddingRight();
		int height = (int) (4 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// First centre, chosen so the row is centred: a width of 120 with five dots gives (120 -
		// 96) / 2 = 12, so the centres are 12, 36 and so on up to 108.
		float x = (getWidth() - (count - 1) * spacing) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == currentPage ? 0xFFF26685 : 0xFFDDDDDD);
			canvas.drawCircle(x + i * spacing, y, radius, paint);
		}
	}
}
