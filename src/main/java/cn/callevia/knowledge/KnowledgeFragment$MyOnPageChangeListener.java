package cn.callevia.knowledge;

public class KnowledgeFragment$MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final KnowledgeFragment fragment;

	public KnowledgeFragment$MyOnPageChangeListener(KnowledgeFragment fragment1) {
		this.fragment = fragment1;
	}

	@Override
	public void onPageScrollStateChanged(int playState) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pageIndex) {
		// With cycling, the page index can exceed the banner count, so modulo maps it back to a
		// dot. Example: 3 banners and page 4 give dot 1. bannerData must not be empty, or the
		// modulo throws.
		int currentPage = pageIndex % fragment.bannerData.length();
		fragment.circleIndicator.setCurrentPage(currentPage);
	}
}
