/*
 * Activity that shows one article, identified by the aid intent extra, in a WebView with a title
 * bar, a share button and an optional banner ad. onCreate sets the title from the intent, builds
 * the ad from a cached JSON object, then calls initViews. initViews reads aid and isWeekly, starts
 * ArticleLoadTask when the network is up and hooks the share button to ShareInfoTask. The
 * package-private fields are the ones those tasks and listeners reach through the owner.
 */
package cn.callevia.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.UserDataPrefs;

import org.json.JSONObject;

public class YunKnowledgeActivityInfo extends Activity {

	Activity activity;
	WebView webView;
	private ImageView shareButton;
	private TitleBarController titleBar;
	String aid;
	boolean isWeekly;
	private TextView titleView;
	private ArticleLoadTask dataTask;
	private String title;
	private LinearLayout adContainer;
	private View adView;
	ApiClient helper;

	public void initViews() {
		helper = new ApiClient(activity);
		webView = (WebView) activity.findViewById(R.id.webView1);

		// The activity itself serves as the web view's context-menu listener.
		webView.setOnCreateContextMenuListener(activity);
		shareButton = (ImageView) activity.findViewById(R.id.btn_share);
		Intent intent = getIntent();
		aid = intent.getStringExtra("aid");
		isWeekly = intent.getBooleanExtra("isWeekly", false);

		loadData();
		shareButton.setOnClickListener(new TaskClickListener(this));
	}

	/**
	 * Rebuilds the ad banner from the advjson object cached in preferences. The banner stays
	 * hidden and adbottom is stored as 0 when the object is missing, has an empty f_from or
	 * f_picurl, or has type A, F or D without an f_art_id. Otherwise its image loads, a tap opens
	 * it through AdClickListener, and the container becomes visible.
	 */
	public void loadAd() {
		UserDataPrefs prefs = new UserDataPrefs(this);
		adContainer = (LinearLayout) activity
				.findViewById(R.id.titlebar_ad_container);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// The container is hidden first so that a failed check below leaves no old banner showing;
		// a previous ad view is removed before a new one is inflated, so repeated calls do not
		// stack banners.
		adContainer.setVisibility(View.GONE);
		if (adView != null) {
			adContainer.removeView(adView);
		}
		adView = inflater.inflate(R.layout.layout_advertising, null);
		ImageView adImageView = (ImageView) adView.findViewById(R.id.adImg);
		ProgressBar progressBar = (ProgressBar) adView
				.findViewById(R.id.viewProgress);
		JSONObject adObject = prefs.getJsonObject("advjson");

		if (adObject == null) {
			adContainer.setVisibility(View.GONE);
			prefs.putInt(0, "adbottom");
		} else {
			if (adObject.optString("f_from").equals("")) {
				adContainer.setVisibility(View.GONE);
				prefs.putInt(0, "adbottom");
			} else if (adObject.optString("f_picurl").equals("")) {
				adContainer.setVisibility(View.GONE);
				prefs.putInt(0, "adbottom");
			} else {
				// Types A, F and D also need a non-empty f_art_id, which AdClickListener passes
				// on; other types need only f_from and f_picurl.
				if (adObject.optString("f_from").equals("A")
						|| adObject.optString("f_from").equals("F")
						|| adObject.optString("f_from").equals("D")) {
					if (adObject.optString("f_art_id").equals("")) {
						adContainer.setVisibility(View.GONE);
						prefs.putInt(0, "adbottom");
					} else {
						String url = adObject.optString("f_picurl");
						if (url.length() != 0) {
							AppUtils.displayImage(url, adImageView,
									progressBar);
						} else {
							progressBar.setVisibility(View.GONE);
						}
						adImageView
								.setOnClickListener(new AdClickListener(this, adObject));
						adContainer.addView(adView);
						adContainer.setVisibility(View.VISIBLE);
					}
				} else {
					String url = adObject.optString("f_picurl");
					if (url.length() != 0) {
						AppUtils.displayImage(url, adImageView, progressBar);
					} else {
						progressBar.setVisibility(View.GONE);
					}
					adImageView
							.setOnClickListener(new AdClickListener(this, adObject));
					adContainer.addView(adView);
					adContainer.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void loadData() {
		// Without a network no request is made and no message is shown.
		if (AllKnowledgeActivity.isNetworkAvailable(activity)) {
			dataTask = new ArticleLoadTask(this);
			dataTask.execute("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yun_knowledge_activity_info);
		activity = YunKnowledgeActivityInfo.this;
		titleBar = new TitleBarController(this);
		titleBar.bindBackButton();
		titleView = (TextView) findViewById(R.id.titleTextView);
		
		Intent intent = getIntent();
		aid = intent.getStringExtra("aid");
		title = intent.getStringExtra("title");
		titleView.setText(title);
		// The ad is built before initViews, so it is set up no matter how the article load turns
		// out.
		loadAd();
		initViews();
	}
}
