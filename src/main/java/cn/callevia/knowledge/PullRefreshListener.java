/*
 * Pull listener for the article list. A refresh resets to page 0, records the load time and starts
 * a LoadArticlesTask when the network is up. Load-more advances pageIndex and starts a
 * LoadMoreTask until the last page.
 */
package cn.callevia.knowledge;

import cn.taldabex.framework.library.widget.XListView.XListView;
import cn.taldabex.library.AppUtils;

class PullRefreshListener implements XListView.PullListener {
	final KnowledgeListActivity activity;

	PullRefreshListener(KnowledgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Ignore refreshes less than five seconds after the last load
		if (System.currentTimeMillis() - activity.lastLoadTime < 5000) {
			activity.listView.stopRefresh();
			return;
		}

		activity.pageIndex = 0;
		activity.lastLoadTime = System.currentTimeMillis();
		// The load time is saved under "SaveTime" before the network check, so even a failed
		// attempt restarts the five-second window.
		activity.cache.putLong(activity.lastLoadTime, "SaveTime");

		if (AppUtils.isNetworkAvailable(activity.activity)) {
			(activity.loadTask = new LoadArticlesTask(activity))
					.execute(new String[] { "" });
		} else {
			AppUtils.showToast(activity.activity, "网络请求数据失败，请打开wifi或移动数据连接");
		}
	}

	@Override
	public void onLoadMore() {
		// Example: with totalCount 3, pages 1 and 2 can load; at pageIndex 2 the last-page toast
		// shows. The index is raised before the task reads it.
		if (activity.totalCount - 1 > activity.pageIndex) {
			activity.listView.setPullLoadEnable(true);
			++activity.pageIndex;
			(activity.loadMoreTask = new LoadMoreTask(activity))
					.execute(new String[] { "" });
		} else {
			AppUtils.showToast(activity.activity, "已经到达最后一页了~");
			activity.listView.stopLoadMore();
		}
	}

}
