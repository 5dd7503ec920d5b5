package cn.callevia.knowledge;

import android.view.animation.TranslateAnimation;

public class AllKnowledgeActivity$MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	int offset1;
	int offset2;
	final AllKnowledgeActivity activity;

	/**
	 * Tab offsets are fixed once, from offset and cursorWidth at construction time, so this must
	 * be built after initCursor. Example: offset 120 and cursorWidth 120 give offset1 360 (one
	 * tab of 1080 / 3) and offset2 720.
	 */
	public AllKnowledgeActivity$MyOnPageChangeListener(AllKnowledgeActivity mainactivity) {
		activity = mainactivity;
		offset1 = activity.offset * 2 + activity.cursorWidth;
		offset2 = offset1 * 2;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pageIndex) {
		TranslateAnimation translateAnimation = null;
		switch (pageIndex) {
		default:
			break;
		case 0:
			if (activity.currentTab == 1) {
				translateAnimation = new TranslateAnimation(offset1, 0.0F, 0.0F, 0.0F);
				break;
			}
			if (activity.currentTab == 2) {
				translateAnimation = new TranslateAnimation(offset2, 0.0F, 0.0F, 0.0F);
			}
			break;
		case 1:
			if (activity.currentTab == 0) {
				translateAnimation = new TranslateAnimation(activity.offset, offset1, 0.0F, 0.0F);
				break;
			}
			if (activity.currentTab == 2) {
				translateAnimation = new TranslateAnimation(offset2, offset1, 0.0F, 0.0F);
			}
			break;
		case 2:
			if (activity.currentTab == 0) {
				translateAnimation = new TranslateAnimation(activity.offset, offset2, 0.0F, 0.0F);
				break;
			}
			if (activity.currentTab == 1) {
				translateAnimation = new TranslateAnimation(offset1, offset2, 0.0F, 0.0F);
			}
			break;
		}
		// currentTab is updated here, so the next selection animates from this page.
		activity.currentTab = pageIndex;
		// Fill-after keeps the cursor at its end position once the 300 ms animation finishes.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(300L);
		activity.cursor.startAnimation(translateAnimation);
	}
}
