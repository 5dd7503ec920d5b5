/*
 * Shows one knowledge article in a WebView, with a title bar, a share button and an optional
 * bottom ad. onCreate reads the article id and the isWeekly and isPush flags from the launching
 * intent. It then builds the ad from the stored ad JSON, starts AdvFetchTask, binds the share
 * button and calls loadArticle. When online, loadArticle shows a loading dialog and runs
 * ContentLoadTask, and fetchArticle is the blocking request-and-parse step that returns a Song.
 * Offline, loadArticle only shows a dialog asking for mobile data or Wi-Fi.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.CustomAlertDialog;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.UserDataPrefs;
import cn.taldabex.model.Song;

public class KnowledgeActivityInfo extends Activity {
	Activity activity;
	private ApiClient dataStore;
	WebView webView;
	Song article;
	boolean isWeekly;
	private boolean isPush;
	private LinearLayout adLayout;
	private View adView;
	String articleId;
	private ContentLoadTask loadTask;
	/**
	 * Created and shown by loadArticle; nothing in this class dismisses it.
	 */
	CustomAlertDialog loadingDialog;
	private TitleBarController helper;

	/**
	 * True only for an active network that reports connected.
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

	private void bindShareButton() {
		ImageView shareButton = (ImageView) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new KnowledgeInfoShareClickListener(this));
	}

	/**
	 * Blocking network call for use off the main thread. On a protocol, JSON or I/O failure the
	 * exception is printed and a freshly constructed Song is returned, so the result is never
	 * null.
	 */
	public Song fetchArticle(String url, String type) {
		Song article = new Song();

		try {

			UserDataPrefs prefs = new UserDataPrefs(activity);

			prefs.getInt("isRewrite");

			dataStore.request(url, type);

			// parseArticle takes no response argument, so it relies on what the request just above
			// left in the client; isWeekly comes from the launching intent.
			article = dataStore.parseArticle(isWeekly);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return article;
	}

	public void loadArticle() {
		if (isNetworkAvailable(activity)) {
			loadingDialog = new CustomAlertDialog(activity);
			loadingDialog.show();

			loadTask = new ContentLoadTask(KnowledgeActivityInfo.this);
			loadTask.execute(new String[]{""});
		} else {

			new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getText(R.string.about))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定",
							new KnowledgeInfoCancelListener(KnowledgeActivityInfo.this))
					.show();

		}
	}

	/**
	 * Same rejection rules as the index screen's banner: no JSON, an empty f_from or f_picurl, or
	 * source A, F or D without f_art_id hides it and stores adbottom as 0. Unlike that screen, an
	 * accepted ad is shown at once without reading adbottom, so f_from "C" with a picture URL
	 * always appears.
	 */
	public void loadAd() {
		UserDataPrefs prefs = new UserDataPrefs(KnowledgeActivityInfo.this);
		adLayout = (LinearLayout) activity.findViewById(R.id.ad_layout);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Hiding the layout and removing the old banner view first makes a second call replace the
		// banner rather than add another.
		adLayout.setVisibility(View.GONE);
		if (adView != null) {
			adLayout.removeView(adView);
		}

		adView = inflater.inflate(R.layout.adv_view, null);
		ImageView imageView = (ImageView) adView.findViewById(R.id.ivAdView);
		ProgressBar progressBar = (ProgressBar) adView
				.findViewById(R.id.progressBar);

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
			} else if (jsonObj.optString("f_from").equals("A")
					|| jsonObj.optString("f_from").equals("F")
					|| jsonObj.optString("f_from").equals("D")) {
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

					imageView.setOnClickListener(new KnowledgeInfoAdClickListener(KnowledgeActivityInfo.this,jsonObj));

					adLayout.addView(adView);
					adLayout.setVisibility(View.VISIBLE);

				}
			} else {

				String url = jsonObj.optString("f_picurl");
				if (url.length() != 0) {
					AppUtils.displayImage(url, imageView, progressBar);
				} else {
					progressBar.setVisibility(View.GONE);
				}

				imageView.setOnClickListener(new KnowledgeInfoAdClickListener(
						KnowledgeActivityInfo.this,jsonObj));

				adLayout.addView(adView);
				adLayout.setVisibility(View.VISIBLE);

			}

		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_article2);
		activity = this;
		dataStore = new ApiClient(activity);
		helper = new TitleBarController(this);
		helper.bindBackButton();

		TextView titleText = (TextView) activity.findViewById(R.id.txtTitle);

		webView = (WebView) activity.findViewById(R.id.webView1);

		// Null when the launching intent has no "aid" extra; both flags below default to false.
		articleId = getIntent().getStringExtra("aid");

		titleText.setText("知识");
		isWeekly = getIntent().getBooleanExtra("isWeekly", false);
		isPush = getIntent().getBooleanExtra("isPush", false);

		loadAd();

		// The banner built above uses the ad JSON already stored; this task is started only after
		// it.
		new AdvFetchTask(KnowledgeActivityInfo.this).execute(new String[]{""});

		bindShareButton();

		loadArticle();
	}
	@Override
	public void onDestroy() {

		super.onDestroy();
	}
	public void onPause() {
		super.onPause();
		StatService.onPause(activity);

	}
	public void onResume() {
		super.onResume();
		StatService.onResume(activity);
	}
}
