/*
 * Shows the wish tree page in the shared web layout for the wish id given by the "aid" intent
 * extra. onCreate sets up the title bar and player panel, binds the refresh button and calls
 * loadWish once. loadWish starts a WishInfoLoadTask behind a progress dialog when a network is
 * connected, and otherwise shows a dialog asking the user to turn data or Wi-Fi on.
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
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.CustomAlertDialog;
import cn.taldabex.library.ProgressWebView;
import cn.taldabex.library.TitleBarController;

import com.baidu.mobstat.StatService;

public class WishInfoActivity extends Activity {

	/**
	 * A new task is created on every load, whether it comes from onCreate or from the refresh
	 * button.
	 */
	private WishInfoLoadTask loadTask;
	Activity activity;
	private ApiClient client;
	private TitleBarController pageHelper;
	
	ProgressWebView webView;
	/**
	 * Read from the "aid" extra before loadWish first runs.
	 */
	String wishId;
	
	CustomAlertDialog progressDialog;
	
	/**
	 * Returns false when there is no active network or it is not connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	/**
	 * Each call makes a fresh dialog and task, so each refresh press starts another request.
	 */
	public void loadWish(){
		if(isNetworkAvailable(activity)){
			progressDialog = new CustomAlertDialog(this.activity);
			progressDialog.show();
			loadTask = new WishInfoLoadTask(this);
			loadTask.execute("");
		}
		else{
			new AlertDialog.Builder(activity)
					.setTitle(this.activity.getResources().getText(R.string.app_name))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new WishInfoCancelDialogListener(this))
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity_layout);
		activity = this;
		client = new ApiClient(activity);
		PlayerPanel player = new PlayerPanel(this);
		player.setup();
		pageHelper = new TitleBarController(this);
		pageHelper.setService(player);
		pageHelper.bindBackButton();
		
		TextView title = (TextView) activity.findViewById(R.id.title_text);
		webView = (ProgressWebView) activity.findViewById(R.id.web_view);
		this.wishId = this.getIntent().getStringExtra("aid");
		title.setText("许愿树");
		Button refreshBtn = (Button) activity.findViewById(R.id.refresh_btn);
		refreshBtn.setOnClickListener(new WishInfoLoadListener(this));
		// Runs last, once wishId, the web view and the refresh listener are set.
		this.loadWish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the player service handed to the title bar controller in onCreate.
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
