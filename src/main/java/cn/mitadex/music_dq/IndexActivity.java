/*
 * Shows a grid of index albums and a bottom ad banner, and refreshes the list from the server in
 * the background. onCreate fills items from the ApiClient cache and shows them at once through
 * loadItems, which also starts IndexSpecialListTask when a network is up. loadData is the blocking
 * request-and-parse step that returns a list in the shape showGrid takes. loadAd builds the banner
 * from the ad JSON kept in UserDataPrefs under "advjson". The tasks, the receiver and the dialog
 * listeners are each given this activity. onResume starts another list load when its time check
 * passes.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

public class IndexActivity extends Activity {

	ArrayList items;
	/**
	 * Rebuilt on every showGrid call, bound to the list given there.
	 */
	IndexAlbumAdapter adapter;
	Activity activity;
	private ApiClient client;
	long lastLoadTime;
	private LinearLayout adLayout;
	private View adView;
	private IndexSpecialListTask loadTask;
	GridView gridView;
	private IndexProvinceReceiver refreshReceiver;

	/**
	 * Returns true only when there is an active network and it reports connected; a null active
	 * network counts as offline.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			if (info.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Blocking network call, so it belongs off the main thread. When the stored flag isRewrite is
	 * 1, the request carries date, province and city from the preferences; otherwise request(url,
	 * type) is used. A protocol, JSON or I/O failure is printed and an empty list is returned, so
	 * callers never get null.
	 */
	public ArrayList loadData(String url, String type) {

		ArrayList items = new ArrayList();

		try {
			UserDataPrefs prefs = new UserDataPrefs(activity);
			if (prefs.getInt("isRewrite") == 1) {
				String birthdayText = prefs.getString("bithdayText");
				int province = prefs.getInt("province");
				int city = prefs.getInt("city");
				String[][] param = new String[3][2];
				param[0][0] = "date";
				param[0][1] = birthdayText;
				param[1][0] = "province";
				// Ints become strings by concatenation, e.g. province 11 is sent as "11".
				param[1][1] = province + "";
				param[2][0] = "city";
				param[2][1] = city + "";
				client.requestWithParams(url, param);

			} else {
				client.request(url, type);
			}


			// parseIndexList takes no input, so it relies on what the request just above left in
			// the client and must follow it.
			items = client.parseIndexList();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return items;
	}

	public void loadItems() {
		// When offline, the grid shows the cached items under the dialog.
		if (isNetworkAvailable(activity)) {
			// The task runs in the background while the cached items are shown straight away on
			// the next line.
			loadTask = new IndexSpecialListTask(IndexActivity.this);
			loadTask.execute("");
			showGrid(items);
		} else {
			showGrid(items);
			new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getText(R.string.about))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new IndexCancelListener(IndexActivity.this)).show();

		}
	}

	/**
	 * Each call builds a new adapter and item-click listener bound to the list passed in,
	 * replacing the earlier ones, so fresh data appears by calling this again with the new list.
	 */
	public void showGrid(ArrayList items) {
		gridView = (GridView) activity.findViewById(R.id.albumGridView);
		adapter = new IndexAlbumAdapter(this, activity, items, gridView);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new IndexItemClickListener(IndexActivity.this, items));
	}

	/**
	 * Rebuilds the banner from the stored ad JSON. A missing JSON, an empty f_from or f_picurl, or
	 * a source of A, F or D without f_art_id keeps it hidden and stores adbottom as 0. Otherwise
	 * the image and click handler are set up, but the banner is added only when adbottom is
	 * already 1. For example, f_from "B" with a picture URL and adbottom 1 shows it; with adbottom
	 * 0 it stays hidden.
	 */
	public void loadAd() {
		UserDataPrefs prefs = new UserDataPrefs(IndexActivity.this);
		adLayout = (LinearLayout) activity.findViewById(R.id.ad_layout);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Hiding the layout and removing any earlier banner view first means repeated calls never
		// stack two banners.
		adLayout.setVisibility(View.GONE);
		if (adView != null) {
			adLayout.removeView(adView);
		}

		adView = inflater.inflate(R.layout.adv_view, null);
		ImageView imageView = (ImageView) adView.findViewById(R.id.ivAdView);
		ProgressBar progressBar = (ProgressBar) adView.findViewById(R.id.progressBar);

		JSONObject jsonObj = prefs.getJson("advjson");
		if (jsonObj == null) {
			adLayout.setVisibility(View.GONE);
			prefs.putInt(0, "adbottom");
		} else {
			if (jsonObj.optString("f_from").equals("")) {
				adLayout.setVisibility(View.GONE);
				prefs.putInt(0, "adbottom");
			} else if (jsonObj.optString("f_picurl").equals("")) {
				adLayout.setVisibility(View.GONE);
				prefs.putInt(0, "adbottom");
			} else if (jsonObj.optString("f_from").equals("A") || jsonObj.optString("f_from").equals("F") || jsonObj.optString("f_from").equals("D")) {
				// These ad sources need an article id to be shown
				if (jsonObj.optString("f_art_id").equals("")) {
					adLayout.setVisibility(View.GONE);
					prefs.putInt(0, "adbottom");
				} else {

					String url = jsonObj.optString("f_picurl");
					if (url.length() != 0) {
						AppUtils.displayImage(url, imageView, progressBar);
					} else {
						progressBar.setVisibility(View.GONE);
					}

					imageView.setOnClickListener(new IndexAdClickListener(IndexActivity.this, jsonObj));

					if (prefs.getInt("adbottom") == 1)
					{
						adLayout.addView(adView);
						adLayout.setVisibility(View.VISIBLE);
					}

				}
			} else {

				String url = jsonObj.optString("f_picurl");
				if (url.length() != 0) {
					AppUtils.displayImage(url, imageView, progressBar);
				} else {
					progressBar.setVisibility(View.GONE);
				}

				imageView.setOnClickListener(new IndexAdClickListener(IndexActivity.this, jsonObj));

				if (prefs.getInt("adbottom") == 1)
				{
					adLayout.addView(adView);
					adLayout.setVisibility(View.VISIBLE);
				}

			}

		}

	}

	/**
	 * Refresh broadcasts arrive on the action "cn.mitadex.music_dq". onDestroy unregisters this
	 * receiver.
	 */
	public void registerRefreshReceiver() {
		refreshReceiver = new IndexProvinceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.mitadex.music_dq");
		activity.registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onBackPressed() {
		// Three choices, minimize, cancel or exit, each handled by its own listener that is given
		// this activity.
		new AlertDialog.Builder(IndexActivity.this)
				.setMessage("是否退出")
				.setPositiveButton("最小化", new MinimizeClickListener(IndexActivity.this))
				.setNegativeButton("取消", new IndexDismissListener(IndexActivity.this))
				.setNeutralButton("退出", new IndexExitListener(IndexActivity.this)).show();
	}
	/**
	 * Order matters: items is made non-null before loadItems shows it, and loadAd reads the ad
	 * JSON already stored before IndexAdvertTask is started.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		activity = this;

		client = new ApiClient(activity);
		try {
			items = client.getCachedIndexList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A cache miss or a JSON failure leaves items null, so it is replaced by an empty list for
		// the grid.
		if (items == null) {
			items = new ArrayList();
		}
		loadItems();

		loadAd();

		new AppUpdater(IndexActivity.this).checkUpdate();

		new IndexAdvertTask(IndexActivity.this).execute("");

		registerRefreshReceiver();
	}
	@Override
	public void onDestroy() {

		// Pairs with registerRefreshReceiver in onCreate; unregistering before super stops
		// broadcasts reaching a destroyed activity.
		activity.unregisterReceiver(refreshReceiver);

		super.onDestroy();
	}
	public void onPause() {
		super.onPause();
		// Paired with the StatService.onResume call in onResume.
		StatService.onPause(activity);

	}
	public void onResume() {
		super.onResume();
		StatService.onResume(activity);

		// Reload the list when enough time has passed since lastLoadTime
		long elapsed = System.currentTimeMillis() - lastLoadTime;
		// currentTimeMillis is in milliseconds, so 3600 means 3.6 s. Nothing in this class assigns
		// lastLoadTime, so while it stays 0 the difference is the whole epoch time and a load
		// starts. On launch this comes on top of the load already started by loadItems in
		// onCreate.
		if (elapsed > 3600) {

			loadTask = new IndexSpecialListTask(IndexActivity.this);
			loadTask.execute("");

		}
	}

}
