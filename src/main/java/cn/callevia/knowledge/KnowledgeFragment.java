/*
 * Knowledge home page: a pull-to-refresh list whose header holds an auto-scrolling banner with a
 * dot indicator. onCreateView reads the ApiClient cache into cache, sizes the banner, starts the
 * banner task when online, and calls refreshData. refreshData starts KnowledgeRefreshTask and
 * shows the cached list at once, or asks the user to turn on data when offline. showBanner must
 * run before updateBanner. onResume starts another refresh task once the list exists.
 */
package cn.callevia.knowledge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.taldabex.framework.library.widget.XListView.XListView;
import cn.taldabex.framework.library.widget.XListView.XListViewListener;
import cn.taldabex.framework.library.widget.autoscrollviewpager.AutoScrollViewPager;
import cn.taldabex.framework.library.widget.autoscrollviewpager.CirclePage;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;

/***
 * 知识首页Fragment
 * 
 * 
 */
public class KnowledgeFragment extends Fragment implements XListViewListener {
	ApiClient dataManager;
	/**
	 * List from the ApiClient cache, or an empty list when that is null. listAdapter is built
	 * around this list object.
	 */
	ArrayList cache;
	private View rootView;
	JSONArray bannerData;
	AutoScrollViewPager bannerPager;
	CirclePage circleIndicator;
	KnowledgeBannerAdapter bannerAdapter;
	private View headerView;
	KnowledgeListAdapter listAdapter;
	XListView listView;
	/**
	 * Cleared by showBanner.
	 */
	boolean initialLoad = true;
	/**
	 * Compared in onResume against System.currentTimeMillis, so it holds milliseconds.
	 */
	long lastRefreshTime;
	private Activity activity;
	private KnowledgeBannerLoadTask bannerTask;
	private KnowledgeRefreshTask refreshTask;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Uses bannerAdapter, which only showBanner creates, so this must run after showBanner.
	 */
	void updateBanner(JSONArray data) {
		bannerData = data;
		bannerAdapter.setData(data);
		circleIndicator.setCount(data.length());
		bannerAdapter.notifyDataSetChanged();
	}

	private void loadBanner() {
		// Offline, no banner task starts and the banner stays empty without any message.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			bannerTask=new KnowledgeBannerLoadTask(this);
			bannerTask.execute("");
		}
	}

	// 初始化Banner
	private void initBanner() {
		bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.banner);
		// Example: a width of 1080 gives a banner height of 1080 * 3 / 8 = 405. Multiplying first
		// keeps integer division from losing precision early.
		int windowWidth= getActivity().getWindowManager().getDefaultDisplay().getWidth();  
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, windowWidth * 3 / 8);
		bannerPager.setLayoutParams(layoutParams);
		circleIndicator = (CirclePage) headerView.findViewById(R.id.circle);
	}

	/**
	 * When the stored isRewrite equals 1, sends date, province and city as parameters. Otherwise
	 * makes a cached request under cacheId. Any exception is printed and the empty list is
	 * returned.
	 */
	public ArrayList loadKnowledge(String url, String cacheId) {
		ArrayList knowledge = new ArrayList();
		try {
			UserDataPrefs prefs = new UserDataPrefs(activity);
			if (prefs.getInt("isRewrite") == 1) {
				String date = prefs.getString("bithdayText");
				int province = prefs.getInt("province");
				int city = prefs.getInt("city");
				String params[][] = { { "date", date }, { "province", String.valueOf(province) }, { "city", String.valueOf(city) } };
				dataManager.requestWithParams(url, params);
			} else
				dataManager.request(url, cacheId);
			knowledge = dataManager.getResultList();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return knowledge;
	}

	@Override
	public void onRefresh() {
		refreshData();
	}

	public void showList(ArrayList data) {
		// Only the first call sets up the list and builds the adapter around data. Later calls
		// ignore data and only notify, so new results must go into the list the adapter already
		// holds.
		if (listAdapter == null) {
			listView = (XListView) rootView.findViewById(R.id.listview);
			listView.setDividerHeight(0);
			listView.setPullRefreshEnable(true);
			// Load-more is off, which is why onLoadMore does nothing.
			listView.setPullLoadEnable(false);
			listView.setXListViewListener(this);
			listAdapter = new KnowledgeListAdapter(this, activity, data, listView);
			listView.setAdapter(listAdapter);
			listView.addHeaderView(headerView);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
	}

	public void showBanner() {
		initialLoad = false;
		// bannerData must already be set: its length is read just below, and the adapter is built
		// from it.
		bannerAdapter = new KnowledgeBannerAdapter(this, getActivity(), true, bannerData);
		bannerPager.setAdapter(bannerAdapter);
		circleIndicator.setCount(bannerData.length());
		bannerPager.setCycle(true);
		bannerPager.setInterval(5000L);
		// A single banner neither scrolls nor shows the indicator, which keeps the visibility set
		// in the layout.
		if (bannerData.length() > 1) {
			bannerPager.startAutoScroll();
			circleIndicator.setVisibility(View.VISIBLE);
		}
		bannerPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

	public void refreshData() {
		if (isNetworkAvailable(activity)) {
			refreshTask = new KnowledgeRefreshTask(this);
			refreshTask.execute("");
			// The cached list appears immediately while the refresh task runs.
			showList(cache);
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getText(R.string.prompt))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new KnowledgeCancelListener(this))
					.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		rootView = layoutInflater.inflate(R.layout.knowledge,
				viewGroup, false);
		headerView = layoutInflater.inflate(R.layout.knowledge_header_view, null);
		activity = getActivity();
		dataManager = new ApiClient(activity);

		try {
			cache = dataManager.getCachedList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (cache == null) {
			cache = new ArrayList();
		}
		dataManager = new ApiClient(activity);
		initBanner();
		loadBanner();
		refreshData();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(activity);
		// Offline at start there is no list yet (refreshData only asked for a network): nothing to refresh.
		if (System.currentTimeMillis() - lastRefreshTime > 3600L && listView != null)
		{ 
			// The difference and the 3600 limit are both in milliseconds. While lastRefreshTime is
			// still 0, every resume passes this check.
			refreshTask = new KnowledgeRefreshTask(this);
			refreshTask.execute("");
		}

	}

	public static class MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

		final KnowledgeFragment fragment;

		public MyOnPageChangeListener(KnowledgeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pageIndex) {
			// Maps the pager index onto the banner data. Example: with 5 banners, index 7 gives
			// dot 2.
			int currentPage = pageIndex % fragment.bannerData.length();
			fragment.circleIndicator.setCurrentPage(currentPage);
		}
	}
}
