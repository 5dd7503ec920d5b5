/*
 * Shows the detail page for one item whose id arrives in the aid extra. onCreate sets up the title
 * bar and the share button, then draws a bottom ad from the stored advjson preference. It then
 * starts AdvLoadTask and calls loadData, which shows a progress dialog and runs TopicInfoLoadTask
 * when a network is up. Both tasks receive this activity. loadInfo fetches one Book by method and
 * id, sending the id as a cookie or as a plain parameter depending on the isRewrite preference.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import cn.taldabex.model.Book;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.CustomAlertDialog;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.UserDataPrefs;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/*** 
 * 详情页Activity
 * */
public class ActivityViewInfo extends Activity{

/**公共属性*/
	
	Activity activity;

	
/**第一部分：网络请求&&数据整理*/
	private ApiClient dataManager;
	private TopicInfoLoadTask loadTask;
	/**
	 * The inflated ad view, kept so that showAd can remove it before adding a new one.
	 */
	private View adView;
	private LinearLayout adContainer;
	/**
	 * Read from the aid extra; it is null when the extra is absent.
	 */
	String activityId;
	WebView webView;
	Book detailInfo;
	
	/**
	 * 用于检查网络通讯
	 * */
	public static boolean isNetworkAvailable(Context context) {  
		ConnectivityManager connectivity = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();  
		return networkInfo != null && networkInfo.isConnected();  
	}

	/**
	 * Returns the fetched Book, or the empty Book created here when a request or JSON error
	 * occurs.
	 */
	public Book loadInfo(String method, String act) {
        Book bk = new Book();
		try {
			UserDataPrefs uprefs = new UserDataPrefs(activity);
			int isRewrite = uprefs.getInt("isRewrite");
			if(isRewrite==1){
				// A single name and value pair carries the id as the cookie named id.
				String [][] cookie = new String[1][2];
                cookie[0][0] = "id";
                cookie[0][1] = act;
                dataManager.fetchWithCookies(method, cookie);
			}else{
				dataManager.fetch(method, act);
			}
			bk = dataManager.getDetail();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return bk;
    }
	
	public void loadData(){
		if(isNetworkAvailable(activity)){
			 // The dialog is kept in the progressDialog field and the task receives this activity,
			 // so this method does not close the dialog.
			 progressDialog = new CustomAlertDialog(activity);
			 progressDialog.show();
		     loadTask = new TopicInfoLoadTask(this);
		     loadTask.execute("");
		}else{
			// Without a network no request is made; only this dialog appears.
			new AlertDialog.Builder(activity).setTitle(activity.getResources().getText(R.string.app_name)).setMessage("\u8bf7\u5c06\u60a8\u624b\u673a\u7684\u79fb\u52a8\u6570\u636e\u6216WIFI\u6253\u5f00")
	        .setPositiveButton("\u786e\u5b9a", new ActivityViewInfoCancelListener(this)).show();
		}
	}
	
/**第二部分：界面处理&&交互处理*/ 
	CustomAlertDialog progressDialog;
	/**刷新广告 */
	public void showAd(){
		UserDataPrefs uprefs = new UserDataPrefs(this);
		adContainer = (LinearLayout)activity.findViewById(R.id.adcontainer);
		LayoutInflater mInflater = LayoutInflater.from(activity);
		adContainer.setVisibility(View.GONE);
		// Removing the old view first keeps repeat calls from stacking ads.
		if(adView!=null)
			adContainer.removeView(adView);
        adView = mInflater.inflate(R.layout.adview, null);
        ImageView adImage = (ImageView)adView.findViewById(R.id.adimage);
        ProgressBar loader= (ProgressBar)adView.findViewById(R.id.ad_loader);
        // Each missing or incomplete case below hides the strip and writes 0 under adbottom, and
        // the checks after the null case return early.
        JSONObject ad_obj = uprefs.getJsonObject("advjson");
        if(ad_obj==null){
        	adContainer.setVisibility(View.GONE);
        	uprefs.putInt(0, "adbottom");
        }else{
        	if(ad_obj.optString("f_from").equals("")){
        		adContainer.setVisibility(View.GONE);
        		uprefs.putInt(0, "adbottom");
        		return;
        	}
        	if(ad_obj.optString("f_picurl").equals("")){
        		adContainer.setVisibility(View.GONE);
        		uprefs.putInt(0, "adbottom");
        		return;
        	}       	        		
        	// For the sources A, F and D an article id is also required; any other non-empty
        	// f_from passes with only a picture URL, so f_from "B" with a picture is shown.
        	if(	ad_obj.optString("f_from").equals("A")||
        		ad_obj.optString("f_from").equals("F")||
        		ad_obj.optString("f_from").equals("D")){
        		if(ad_obj.optString("f_art_id").equals("")){
        			adContainer.setVisibility(View.GONE);
        			uprefs.putInt(0, "adbottom");
                    return;
        		}
        	}
        	String imageUrl = ad_obj.optString("f_picurl");
        	if(imageUrl.length()!=0){
		        AppUtils.displayImage(imageUrl, adImage, loader);
        	}else{        	
	        	loader.setVisibility(View.GONE);
        	}
	        // The click listener receives the whole ad object.
	        adImage.setOnClickListener(new ActivityViewInfoLinkListener(this, ad_obj));
	        adContainer.addView(adView);
	        adContainer.setVisibility(View.VISIBLE);
        }
	}
	

/**第五部分：原有系统Api的几种回调*/
	private TitleBarController titleBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actview);
		activity = this;
		
		//-- 处理第一部分*/
		dataManager = new ApiClient(activity);
		titleBar = new TitleBarController(this);
        titleBar.initTitleBar();
         //-- 处理第二部分*/
        TextView title = (TextView)activity.findViewById(R.id.header_title);
	    webView = (WebView)activity.findViewById(R.id.webview);
		
		Intent intent = getIntent(); 
		activityId = intent.getStringExtra("aid");
		title.setText("\u6d3b\u52a8");
		
        //-- 第一次加载 --//
        ImageView shareDetail = (ImageView)activity.findViewById(R.id.shareDetail);
        shareDetail.setOnClickListener(new ActivityViewInfoShareListener(this));
        // showAd draws the ad saved earlier before AdvLoadTask runs, so the first draw uses stored
        // data.
        showAd();
        AdvLoadTask advTask = new AdvLoadTask(this);
        advTask.execute("");
        // loadData runs last, after the title bar, share button and ad are in place.
        loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(activity);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    StatService.onPause(activity);
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
    }
}
