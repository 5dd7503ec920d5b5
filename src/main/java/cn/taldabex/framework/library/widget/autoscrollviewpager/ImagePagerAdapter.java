/*
 * Supplies pager pages from a JSON array. instantiateItem asks the subclass's getView for a view,
 * handing it one freed by destroyItem when there is one, and adds that view to the pager. setData
 * only swaps the array, so the pager rebuilds only after the caller calls notifyDataSetChanged.
 */
package cn.taldabex.framework.library.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;

import java.util.LinkedList;

/**
 * Pager adapter over a JSON array whose pages come from getView, reusing the views of pages that
 * were removed. When looping, the count is so large that the pager can move on for good; the
 * subclass maps a position back onto its items.
 */
public abstract class ImagePagerAdapter extends PagerAdapter {
	private final boolean looping;
	private JSONArray items;
	/**
	 * Holds views that destroyItem took off. instantiateItem polls one, and passes null to getView
	 * when none is free.
	 */
	private final LinkedList<View> recycled = new LinkedList<View>();

	public ImagePagerAdapter(Context context, boolean looping, JSONArray items) {
		this.looping = looping;
		this.items = items;
	}

	public abstract View getView(int position, View convertView, ViewGroup container);

	public void setData(JSONArray items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		int size = items == null ? 0 : items.length();
		// Looping with three items reports Integer.MAX_VALUE pages; an empty or null array gives 0
		// even when looping.
		return looping && size > 0 ? Integer.MAX_VALUE : size;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView(position, recycled.poll(), container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		recycled.add((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Rebuilds every page on notifyDataSetChanged, so new data is shown. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
