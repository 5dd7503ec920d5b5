/*
 * Shows a list screen with a banner strip on top. onCreate reads the cached list and the cached
 * banner data through ApiClient, then refreshData draws both. When a network is up, refreshData
 * also builds the banners, starts a timer that cycles them and launches ActivityRefreshTask with
 * this activity. loadDataList fetches fresh data, sending either cookies or an extra parameter,
 * and also updates adList as a side effect. Swipes move the banners by hand through the
 * GestureDetector callbacks, tracked by currentPage, and Back asks for confirmation before
 * leaving.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;
import cn.taldabex.model.Show;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/*** 
 * 列表页Activity
 * */
public class ActivityView extends Activity 
	implements GestureDetector.OnGestureListener{

	/*** 公共属性 */
	Activity activity;
	private ApiClient dataManager;
	private ActivityRefreshTask refreshTask;
	/**
	 * It is compared with System.currentTimeMillis in onResume, so it is in milliseconds; it
	 * starts at 0.
	 */
	long lastRefreshTime;
	ArrayList list;
	ArrayList adList;
	private ListView listView;
	ActivityListAdapter listAdapter;	
	ViewFlipper flipper;
	private GestureDetector mGesture;
	/**
	 * 1-based index of the banner on show, kept between 1 and adList.size() by onFling.
	 */
	int currentPage = 1;
	boolean flipForward = true;
	/**
	 * Set by startBannerTimer and cancelled in onDestroy.
	 */
	private Timer bannerTimer;

	
	/*** 判断网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {  
		// Returns false when there is no active network or when that network is not connected; no
		// host is contacted.
		ConnectivityManager connectivity = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();  
		return networkInfo != null && networkInfo.isConnected();  
	}
	/*** 装载列表数据 */
	public ArrayList loadDataList(String method, String extra) {
        ArrayList al = new ArrayList();
		try {
            UserDataPrefs uprefs = new UserDataPrefs(activity);
			int isRewrite = uprefs.getInt("isRewrite");
			// When isRewrite is 1, the stored date, province and city go to the server as cookies
			// instead of the extra parameter.
			if(isRewrite==1){
                // cookie 设置方式
                String f_date = uprefs.getString("bithdayText");
                int f_province = uprefs.getInt("province");
                int f_city = uprefs.getInt("city");
                // Three name and value pairs in a fixed order: date, province, city. The ints are
                // sent as text, so province 12 becomes "12".
                String [][] cookie = new String[3][2];
                cookie[0][0] = "date";
                cookie[0][1] = f_date;
                cookie[1][0] = "province";
                cookie[1][1] = f_province + "";
                cookie[2][0] = "city";
                cookie[2][1] = f_city + "";
                dataManager.fetchListWithCookies(method, cookie);
			}else{
				dataManager.fetch(method, extra);
			}
			
			al = dataManager.getListData();
            // adList is replaced as a side effect, even though only the main list is returned.
            adList = dataManager.getAdList();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
        return al;  
    }
	/**刷新列表页开始*/
	public void refreshData(){
		// The cached list is drawn first, so the screen shows something before the network check
		// and also without a network.
		showList(list);
        if(isNetworkAvailable(activity)){
            	// Banners are built only on this path, so without a network flipper stays null,
            	// which onFling checks for.
            	showBanners(adList);
            	startBannerTimer();
            	refreshTask = new ActivityRefreshTask(this);
            	refreshTask.execute("");
        }else{
			// Without a network only the cached list and the dialog appear.
			new AlertDialog.Builder(activity).setTitle(activity.getResources().getText(R.string.app_name)).setMessage("\u8bf7\u5c06\u60a8\u624b\u673a\u7684\u79fb\u52a8\u6570\u636e\u6216WIFI\u6253\u5f00")
			.setPositiveButton("\u786e\u5b9a", new ActivityNetworkCancelListener(this)).show();
        }

	}

	/**刷新轮播图*/
	public void showBanners(ArrayList adList){
		this.adList = adList;
		flipper = (ViewFlipper)activity.findViewById(R.id.textflipper);
		// Old banners are removed first so that a repeat call does not stack them.
		flipper.removeAllViews();
		LayoutInflater mInflater = LayoutInflater.from(this);
        // An empty ad list hides the whole strip, and the loop below then adds nothing.
        if( adList.size()==0){
            flipper.setVisibility(View.GONE);
        }else{
            flipper.setVisibility(View.VISIBLE);

        }
		for(int i=0; i<adList.size(); i++){
	        View adView = mInflater.inflate(R.layout.item_ad, null);
	        ImageView adImage = (ImageView)adView.findViewById(R.id.adimage);
	        ProgressBar loader= (ProgressBar)adView.findViewById(R.id.ad_loader);
	        // The image URL comes from getRating of each Show; an empty URL hides the spinner and
	        // leaves the image unset.
	        String imageUrl = ((Show)adList.get(i)).getRating();
	        if(imageUrl.length()!=0){
		    	AppUtils.displayImage(imageUrl, adImage, loader);
	        }else{        	
	        	loader.setVisibility(View.GONE);
	        }
	        // Banners are added in list order, so flipper child i matches adList entry i and the
	        // index passed to its listener.
	        adImage.setOnClickListener(new ActivityItemOpenListener(this, adList, i));
	        flipper.addView(adView);
		}
	}
	
	/**轮播*/
	public void startBannerTimer(){
        //利用timer控制slider轮换
        TimerTask task = new ActivityFlipTimerTask(this);        
        //启动一个timer，1秒后开始，每5秒执行一次run
        bannerTimer = new Timer();
        // The first flip comes after 1000 ms and then one every 5000 ms, run on the Timer's own
        // background thread by ActivityFlipTimerTask.
        bannerTimer.schedule(task, 1000, 5000);
	}
	
	/**第二部分：主列表*/
	public void showList(ArrayList list) {
		this.listView = (ListView)activity.findViewById(R.id.ListView01);
        // A new adapter is built on every call, replacing the previous one.
        this.listAdapter = new ActivityListAdapter(this, activity, list, listView);
        listView.setAdapter(listAdapter); 
        listView.setOnItemClickListener(new ActivityItemClickListener(this, list));
	}

	/**离开当前页面：显示confirm对话框，用户点击确定后退出*/
	@Override
	public void onBackPressed() {
        // Back does not close the screen at once; the Yes and No buttons go to
        // ActivityExitListener and ActivityExitCancelListener with this activity.
        new AlertDialog.Builder(this).setTitle(getResources().getText(R.string.app_name))  
        .setMessage("\u662f\u5426\u9000\u51fa")  
        .setPositiveButton("\u662f", new ActivityExitListener(this))  
        .setNegativeButton("\u5426",new ActivityExitCancelListener(this))  
        .show();
	}
	
	
	/*** 原有系统API*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adlist);
		
        // The detector calls this activity's own OnGestureListener methods for the events passed
        // to it from onTouchEvent.
        mGesture = new GestureDetector(this);
        
        //-- 载入第二组数据：列表主体 --//
        activity = this;
        dataManager = new ApiClient(activity);
        try {
    		list = dataManager.getCachedList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // A missing or unreadable cache becomes an empty list, so refreshData can draw it and
        // check its size without a null.
        if(list==null)
        	list = new ArrayList(); 
        // A second ApiClient replaces the first before the ad cache is read; the list has already
        // been taken from the first one.
        dataManager = new ApiClient(activity);
        try {
        	adList = dataManager.getCachedAdList();
        } catch (JSONException e) {
			e.printStackTrace();
		}
        if(adList==null)
        	adList = new ArrayList(); 
        refreshData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(activity);
	    // The difference is in milliseconds, so 3600 means 3.6 seconds. With lastRefreshTime at 0,
	    // the first resume right after onCreate starts a refresh task whether or not the network
	    // is up.
	    if((System.currentTimeMillis()-lastRefreshTime)>3600){
	    	refreshTask = new ActivityRefreshTask(this);
	    	refreshTask.execute("");
	    }
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    StatService.onPause(activity);
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // The banner timer runs until the screen goes; it holds the activity otherwise.
	    if (bannerTimer != null) bannerTimer.cancel();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view takes reach this method and go to the gesture detector.
		return mGesture.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Returning true claims the touch at its start.
		return true;
	}


	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		// A horizontal move of more than 5 pixels counts as a swipe. currentPage is 1-based and
		// stays between 1 and adList.size(): with three banners, left swipes stop at 3 and right
		// swipes stop at 1.
		// Before the banners are shown (a start without network) there is nothing to swipe.
		if (flipper == null) return true;
		if (event1.getX() - event2.getX() > 5) {   //表示：式左滑
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
			if(currentPage < adList.size()){
				flipper.showNext();
				currentPage++;
			}
		}else if (event1.getX() - event2.getX() < -5){ //表示：式右滑
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
			if(currentPage>1){
				flipper.showPrevious();
				currentPage--;
			}
		}
		return true;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
			float distanceY) {
		// Scrolls, taps and long presses are not handled here.
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	
}
