/*
 * Screen that shows a list of wishes. onCreate sets up the layout, the API client and the send
 * button, then calls loadWishes. loadWishes binds the current list to the ListView at once, then
 * starts a WishRefreshTask if a network is connected, or asks the user to turn on data if not.
 * onResume can start another refresh. fetchWishes is the request helper: it picks a rewritten or
 * plain call based on a stored preference and returns whatever list the client produced.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.UserDataPrefs;

public class WishView extends Activity {
	Activity activity;
	ArrayList wishList;
	private ListView listView;
	WishListAdapter adapter;
	long lastLoadTime;
	private WishRefreshTask loadTask;
	private ApiClient requestHelper;

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage("是否退出").setPositiveButton("最小化", new MinimizeClickListener(this))
				.setNegativeButton("取消", new WishExitCancelListener(this)).setNeutralButton("退出", new WishExitListener(this)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wishview);
		activity = this;
		requestHelper = new ApiClient(activity);
		if (wishList == null)
			wishList = new ArrayList();
		Button btnSendWish = (Button) activity.findViewById(R.id.btn_sendwish);
		btnSendWish.setOnClickListener(new WishOpenSendListener(this));
		this.loadWishes();
	}

	public ArrayList fetchWishes(String method, String extra) {
		ArrayList wishes = new ArrayList();
		try {
			UserDataPrefs prefs = new UserDataPrefs(activity);
			// When the isRewrite preference is 1, the extra argument is dropped and null is sent
			// in its place.
			if (prefs.getInt("isRewrite") == 1) {
				requestHelper.fetchRewritten(method, null);
			} else {
				requestHelper.fetch(method, extra);
			}
			// If any step throws, wishes keeps the empty list created above, so a failed request
			// yields an empty list instead of an exception.
			wishes = requestHelper.getResultList();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return wishes;
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(activity);
		// currentTimeMillis is in milliseconds, so the refresh starts once more than 3600 ms have
		// passed since lastLoadTime.
		if (System.currentTimeMillis() - lastLoadTime > 3600) {
			this.loadTask = new WishRefreshTask(this);
			this.loadTask.execute("");
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A null NetworkInfo means no active network; an active one must also report connected to
		// count as available.
		return networkInfo != null && networkInfo.isConnected();
	}

	public void loadWishes() {
		boolean isNetworkAvailable = isNetworkAvailable(activity);
		showWishes(wishList);
		if (isNetworkAvailable) {
			this.loadTask = new WishRefreshTask(this);
			this.loadTask.execute("");
		} else {
			new AlertDialog.Builder(activity).setTitle(activity.getResources().getText(R.string.indexviewprompt)).setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new WishNetworkCancelListener(this)).show();
		}
	}

	public void showWishes(ArrayList wish) {
		listView = (ListView) activity.findViewById(R.id.wishlistview);
		// Every call builds a new adapter and item-click listener, both bound to the list passed
		// in.
		adapter = new WishListAdapter(this, activity, wish, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WishItemClickListener(this, wish));
	}
}
