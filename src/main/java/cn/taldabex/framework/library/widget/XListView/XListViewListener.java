/*
 * Callback pair through which a list widget reports its refresh and load-more gestures.
 */
package cn.taldabex.framework.library.widget.XListView;

/**
 * Told when the user pulls an XListView to refresh or asks it for more rows.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
