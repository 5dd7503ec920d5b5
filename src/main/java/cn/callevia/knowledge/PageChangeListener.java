/*
 * Keeps MoreCheckImg's title and counter in step with the pager: each selected page shows its
 * f_text and a one-based counter, e.g. position 2 of 5 pages shows "(3/5)". Scroll callbacks do
 * nothing.
 */
package cn.callevia.knowledge;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MoreCheckImg owner;

	PageChangeListener(MoreCheckImg owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		owner.titleView
				.setText(owner.pages.optJSONObject(position).optString("f_text"));
		owner.counterView.setText("(" + (position + 1) + "/" + owner.pageCount
				+ ")");
	}

}
