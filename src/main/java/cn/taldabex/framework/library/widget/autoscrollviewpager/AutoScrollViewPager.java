/*
 * Moves a ViewPager forward on a timer. startAutoScroll posts one task on the view's Handler, and
 * each run advances one page and reposts itself; at the end it wraps or stops as cycle says.
 * interval and cycle are read on every run, so a change applies from the next step.
 */
package cn.taldabex.framework.library.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, once startAutoScroll is called, moves to the next page every interval ms.
 * Past the last page it wraps to the first with cycle on, and stops otherwise.
 */
public class AutoScrollViewPager extends ViewPager {
	private final Handler handler = new Handler();
	private long interval = 5000;
	private boolean cycle;

	private final Runnable scrollTask = new Runnable() {
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter == null) {
				return;
			}
			int next = getCurrentItem() + 1;
			if (next >= adapter.getCount()) {
				if (!cycle) {
					return;
				}
				next = 0;
			}
			// Wrapping back to page 0 jumps without animation, while every forward step animates.
			setCurrentItem(next, next != 0);
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void startAutoScroll() {
		// Removing first means repeated calls never run two timer chains side by side.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}
}
