/*
 * Shows a web page whose address and title come from the launching intent's "url" and "title"
 * extras, with the shared title bar and player panel. onCreate reads the extras, binds the refresh
 * button and loads once. loadWebPage either configures the web view and loads the address, or
 * shows a network dialog when offline.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.ProgressWebView;
import cn.taldabex.library.TitleBarController;

import com.baidu.mobstat.StatService;

public class ToolWebActivity extends Activity {
	private Activity activity;
	ProgressWebView webView;
	private String url;
	/**
	 * Set up in onCreate and used again in onDestroy to close the player service.
	 */
	private TitleBarController pageHelper;

	/**
	 * True only when there is an active, connected network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	/**
	 * Sets JavaScript, the download listener and the page client again on every call, then loads
	 * the stored url; offline, it shows only a dialog and loads nothing.
	 */
	public void loadWebPage(){
		if(ToolWebActivity.isNetworkAvailable(this.activity)) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setDownloadListener(new ToolWebDownloadListener(this));
			webView.setWebViewClient(new ToolWebViewClient(this));
			webView.loadUrl(url);
		}
		else {
			new AlertDialog.Builder(this.activity)
					.setTitle(this.activity.getResources().getText(R.string.app_name))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new ToolWebCancelDialogListener(this))
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity_layout);
		activity = this;
		PlayerPanel player = new PlayerPanel(this);
		player.setup();
		pageHelper = new TitleBarController(this);
		pageHelper.setService(player);
		pageHelper.bindBackButton();
		
		TextView title = (TextView) activity.findViewById(R.id.title_text);
		webView = (ProgressWebView) activity.findViewById(R.id.web_view);
		// The url field must be set before loadWebPage runs at the end of onCreate, because that
		// method reads it.
		this.url = this.getIntent().getStringExtra("url");
		title.setText(this.getIntent().getStringExtra("title"));
		Button refreshBtn = (Button) activity.findViewById(R.id.refresh_btn);
		refreshBtn.setOnClickListener(new ToolWebReloadListener(this));
		// Called last, after the view, url and title are in place.
		this.loadWebPage();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with setService in onCreate.
		pageHelper.closeService();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this.activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this.activity);
	}
}
