/*
 * Keeps two numbers: currentItem, the centred row, and offset, the pixel shift of all rows. Drags
 * pass finger deltas to scrollRows, which splits the shift into a new current item and a remainder
 * of under half a row. On release a Scroller flings or settles, and a Runnable posted every 16ms
 * feeds its deltas to the same method. Listeners hear of changes only through moveTo.
 */
package cn.taldabex.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the items of its adapter as rows of centred text, the current item in
 * the middle row, scrolled by dragging or flinging. Every change of the current item, by the
 * user or by setCurrentItem, is reported once to each attached listener. setAdapter only keeps
 * the current item in range and reports nothing.
 */
public class WheelView extends View {
	/**
	 * The same listener may be added twice and is then told twice; remove drops one entry.
	 */
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Handler handler = new Handler();
	private final Scroller scroller;
	private final float density;
	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	/** How far the rows are drawn below their resting place, in pixels. */
	private float offset;
	private float lastY;
	private int lastScrollerY;
	private VelocityTracker velocityTracker;

	/** One step of a fling, or of the settling onto the nearest row that follows it. */
	private final Runnable scrollStep = new Runnable() {
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			// Scroller positions start from 0, so only the change since the last step is passed
			// on.
			scrollRows(y - lastScrollerY);
			lastScrollerY = y;
			// When the fling stops between rows, a 200ms settle of -offset is chained so that the
			// nearest row ends centred.
			if (!more && Math.abs(offset) >= 1) {
				lastScrollerY = 0;
				scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
				more = true;
			}
			if (more) {
				handler.postDelayed(this, 16);
			} else {
				offset = 0;
				invalidate();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// 18sp in pixels; it also sets the row height, e.g. scaledDensity 2 gives 36 and rows of
		// 79 (36 times 2.2, truncated).
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		stopScrolling();
		int count = adapter.getItemsCount();
		// Clamped directly, not through moveTo; an empty adapter leaves item 0.
		currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
		requestLayout();
		invalidate();
	}

	/** Moves to index (ignored when out of range); the listeners hear of it if the item changes. */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		// Zeroes offset, so the chosen item rests exactly centred.
		stopScrolling();
		moveTo(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public void addChangeListener(OnWheelChangedListener listener) {
		addChangingListener(listener);
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		addChangingListener(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		listeners.remove(listener);
	}

	private void moveTo(int index) {
		int old = currentItem;
		// Listeners run in order, after currentItem is set; one that adds or removes listeners
		// inside onChanged throws ConcurrentModificationException.
		if (index != old) {
			currentItem = index;
			for (OnWheelChangedListener listener : listeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private void stopScrolling() {
		handler.removeCallbacks(scrollStep);
		scroller.forceFinished(true);
		// Dropping the partial shift snaps the rows to rest; a touch down keeps the shift instead.
		offset = 0;
	}

	private int itemHeight() {
		return (int) (paint.getTextSize() * 2.2f);
	}

	/** Shifts the rows by dy pixels (down is positive), within the first and last item. */
	private void scrollRows(float dy) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		int h = itemHeight();
		// The fractional index that sits in the middle row
		float position = Math.max(0, Math.min(count - 1, currentItem - (offset + dy) / h));
		int index = Math.round(position);
		offset = (index - position) * h;
		moveTo(index);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Halts a running fling but keeps offset, so the drag resumes from where the rows are.
			handler.removeCallbacks(scrollStep);
			scroller.forceFinished(true);
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollRows(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Pixels per second; the tracker is recycled here and obtained again on the next
			// event.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollerY = 0;
			// A release faster than 300dp per second flings; a slower one just settles onto the
			// nearest row.
			if (Math.abs(velocity) > 300 * density) {
				int h = itemHeight();
				// Fling limits in pixels: above reaches item 0 and below the last item, e.g. 100px
				// rows, item 3, offset 30 and 10 items give 270 and 630.
				int above = Math.round(currentItem * h - offset);
				int below = Math.round((adapter.getItemsCount() - 1 - currentItem) * h + offset);
				scroller.fling(0, 0, 0, velocity, 0, 0, -below, above);
			} else {
				scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
			}
			handler.post(scrollStep);
			break;
		}
		// Always consumes the event, so the rest of the gesture arrives here.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			width = Math.max(width, (int) paint.measureText(adapter.getItem(i)));
		}
		// Widest label plus 32dp of margin; the height fits visibleItems rows.
		width += (int) (32 * density) + getPaddingLeft() + getPaddingRight();
		int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps these sizes unless the parent's spec is exact or smaller.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		float centerY = getHeight() / 2f;
		// Centre bar: a light band between two lines
		paint.setColor(0x18F26685);
		canvas.drawRect(0, centerY - h / 2f, getWidth(), centerY + h / 2f, paint);
		paint.setColor(0xFFCCCCCC);
		canvas.drawRect(0, centerY - h / 2f, getWidth(), centerY - h / 2f + density, paint);
		canvas.drawRect(0, centerY + h / 2f - density, getWidth(), centerY + h / 2f, paint);
		if (adapter == null) {
			return;
		}
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Moves the baseline so glyphs centre on y; e.g. an ascent of -30 and a descent of 8 give
		// 11.
		float baseline = -(metrics.ascent + metrics.descent) / 2;
		// One extra row on each side, e.g. 3 for 5 visible, so rows sliding in are already drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index >= 0 && index < adapter.getItemsCount()) {
				paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
				canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerY + i * h + offset + baseline, paint);
			}
		}
	}
}
