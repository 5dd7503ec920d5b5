/*
 * Shows an about page. onCreate sets up the player panel and back button, sets the header title,
 * finds the web view and calls loadAbout. With a network, loadAbout shows a loading dialog and
 * starts a background task; without one it shows a dialog asking the user to turn on mobile data
 * or Wi-Fi. fetchContent sets a method and extra on the data store and returns the text it
 * fetches, or null on failure. The panel helper closes its service when the activity is destroyed.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.DataStore;
import cn.taldabex.library.LoadingDialog;
import cn.taldabex.library.PanelHelper;

import com.baidu.mobstat.StatService;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SettingActivityAbout extends Activity {

	private Activity activity;
	
	/**
	 * Created only when a load starts, so it stays null when there is no network.
	 */
	LoadingDialog progressDialog;
	
	private PanelHelper helper;
	
	private DataStore dataStore;
	
	private AboutLoadTask loadTask;

	String content;
	
	WebView webView;
	
	public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

	public String fetchContent(String method,String extra) {
		// Stays null if any of the three caught exceptions is thrown, so callers get null on
		// failure.
		String content = null;

		try {
			dataStore.setParams(method, extra);
			content = dataStore.fetchText();
		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (JSONException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
		
		return content;
	}

	public void loadAbout(){
		// The loading dialog is shown before the task starts, so it is visible while the load
		// runs.
		if(isNetworkConnected(activity)){
			progressDialog = new LoadingDialog(activity);
			progressDialog.show();

			loadTask = new AboutLoadTask(this);
			loadTask.execute(new String[]{""});
		}else{
			new AlertDialog.Builder(activity)
			.setTitle(
					activity.getResources().getText(
							R.string.info))
			.setMessage("请将您手机的移动数据或WIFI打开")
			.setPositiveButton("确定",
					new AboutDialogCancelListener(this))
			.show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		activity = this;
		
		dataStore = new DataStore(activity);
		
		// The panel is set up before it is handed to the helper and the back button is bound.
		PlayerPanel playerPanel = new PlayerPanel(activity);
		playerPanel.setup();
		
		helper = new PanelHelper(this);
		helper.setService(playerPanel);
		
		helper.bindBackButton();
		
		TextView textView = (TextView) activity.findViewById(R.id.list_head_title);
	
		webView = (WebView) activity.findViewById(R.id.about);
		
		textView.setText("关于我们");

		loadAbout();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Closes the service that onCreate set on the helper.
		helper.closeService();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// 用户离开当前Activity页面.
		StatService.onPause(activity);
 	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    
	    // 用户回到当前Activity页面时.
		StatService.onResume(activity);
	}
}
