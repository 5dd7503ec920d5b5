/*
 * Hosts the app's main screen: a TabHost whose five tabs each embed a separate activity through a
 * LocalActivityManager, switched by a footer RadioGroup rather than the tab widget. onCreate
 * publishes itself in the static instance field, registers a broadcast receiver, starts three
 * background services, builds the tabs, schedules a rating prompt and starts config and upload
 * tasks. It then opens either a city picker or a logo screen. Values kept through UserDataPrefs
 * (isPush, province, city, score, dj) choose several of these branches. Pause and resume are
 * forwarded to the player panel and the statistics and push SDKs.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.mitadex.service.DownAppService;
import cn.mitadex.service.OffService;
import cn.mitadex.service.PlayerPanel;
import cn.mitadex.service.PlayerService;
import cn.taldabex.library.UserDataPrefs;
import cn.jpush.android.api.JPushInterface;
import cn.callevia.knowledge.AllKnowledgeActivity;

import com.baidu.mobstat.StatService;
import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.cymebex.download.cymebexPlatform;

public class MainActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Assigned in onCreate; checkUpdates, showRateDialog and registerPushReceiver reach the
	 * activity through it, so they work only after onCreate has set it.
	 */
	public static MainActivity instance;
	/**
	 * Static and used by createTabSpec and addTabs, which need tabHost.setup to have run first.
	 */
	private static TabHost tabHost;
	private Intent indexIntent;
	private Intent playListIntent;
    private Intent moreIntent;
    private Intent settingIntent;
    private Intent knowIntent;
	/**
	 * Set up in onResume and released in onPause, so the pair brackets each visible period.
	 */
	private PlayerPanel lifecycleHelper;
	/**
	 * Registered in registerPushReceiver and unregistered in onDestroy; both must run for the
	 * receiver not to stay registered.
	 */
	private ProvinceReceiver pushReceiver;
	UserDataPrefs prefs;
	String splashName,splashUrl;
	private Activity activity;
	/**
	 * The indicator pairs a string resource with a drawable, and the content intent is started
	 * inside the tab host as an embedded activity.
	 */
	private TabHost.TabSpec createTabSpec(String spec_tag, int indicator_res, int icon_res, Intent content) {
		return tabHost.newTabSpec(spec_tag).setIndicator(
				getResources().getString(indicator_res),
				getResources().getDrawable(icon_res)).setContent(content);
	}

	private void initIntents() {

		indexIntent = new Intent(this, IndexActivity.class);
		playListIntent = new Intent(this, MusicPlayListActivity.class);
		// MoreAPPActivity reads this extra with default true and hides its R.id.tops layout when
		// it is false, so pages embedded in a tab drop that bar.
		playListIntent.putExtra("isShowTop", false);
        moreIntent = new Intent(this, MoreAPPActivity.class);
        moreIntent.putExtra("isShowTop", false);
        settingIntent = new Intent(this, SettingActivity.class);
        knowIntent=new Intent(this, AllKnowledgeActivity.class);
	}

	/**
	 * The tags here must match those used in onCheckedChanged; "album" is added first, so it is
	 * the tab shown at start.
	 */
	private void addTabs() {
		tabHost.addTab(createTabSpec("album", R.string.index,
				R.drawable.tab_home, indexIntent));
		tabHost.addTab(createTabSpec("know", R.string.play_list,
				R.drawable.know, knowIntent));
		tabHost.addTab(createTabSpec("list", R.string.play_list,
				R.drawable.play_list, playListIntent));
		tabHost.addTab(createTabSpec("recom", R.string.recom,
				R.drawable.recom, moreIntent));
        tabHost.addTab(createTabSpec("setting", R.string.setting,
                R.drawable.setting, settingIntent));
	}

    /**
     * onCreate writes isPush as 0 before calling this, so at startup the identity upload depends
     * only on userId not being "none". With province 0 nothing is uploaded at all.
     */
    public void checkUpdates(){
        UserDataPrefs prefs=new UserDataPrefs(MainActivity.instance);
        int isPush=prefs.getInt("isPush");
        int province=prefs.getInt("province");
        if(province!=0){
            if(isPush==0&&!prefs.getString("userId").equals("none")){
                new IdentityUploadTask(this).execute(new String[]{""});
            }
            new UserInfoUploadTask(this).execute(new String[]{""});
        }
    }
    /**
     * Each of the three buttons gets a listener holding this activity; the dialog is built on the
     * static instance.
     */
    public void showRateDialog(){
        new AlertDialog.Builder(instance).setMessage("亲，支持一下胎教音乐大全,去评价一下吧")
                .setPositiveButton("前往评价", new RateClickListener(this))
                .setNegativeButton("不再提醒", new LaterClickListener(this))
                .setNeutralButton("以后再说", new CancelClickListener(this)).show();
    }
	/**
	 * Each service is started by an explicit intent; calling startService on a running service
	 * delivers another start command instead of creating a second instance.
	 */
	public void startServices(){
		Intent playerService = new Intent();
		playerService.setClass(MainActivity.this, PlayerService.class);
		startService(playerService);
		Intent offService=new Intent();
		offService.setClass(MainActivity.this, OffService.class);
		startService(offService);
		Intent downAppService = new Intent();
		downAppService.setClass(MainActivity.this, DownAppService.class);
		startService(downAppService);
	}
    /**
     * Listens for broadcasts whose action is "cn.mitadex.music_dq".
     */
    public void registerPushReceiver(){
        pushReceiver=new ProvinceReceiver(this);
        IntentFilter filter =new IntentFilter();
        filter.addAction("cn.mitadex.music_dq");
        instance.registerReceiver(pushReceiver,filter);
    }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 // The control bar is hidden only for the knowledge tab; every other button makes it
		 // visible again.
		 LinearLayout controlLayout = (LinearLayout) findViewById(R.id.controlLayout);
	        if (checkedId == R.id.knowMore1) {
	        	controlLayout.setVisibility(View.GONE);
	        } else {
	        	controlLayout.setVisibility(View.VISIBLE);
	        }
		switch (checkedId) {
		case R.id.indexMore1:
			tabHost.setCurrentTabByTag("album");
			break;
		case R.id.knowMore1:
			tabHost.setCurrentTabByTag("know");
			break;
		case R.id.playListMore1:
			tabHost.setCurrentTabByTag("list");
			break;
		case R.id.moreMore1:
			// When "dj" is set, show the app list from the SDK instead of the recommend tab
			if(prefs.getInt("dj")==1){
				// Checking the index button fires this listener again with indexMore1, so the
				// album tab becomes current before the SDK's app list opens, and the recommend tab
				// is never shown.
				RadioButton indexBtn= ((RadioButton)instance.findViewById(R.id.indexMore1));
				indexBtn.setChecked(true);
				AppUnionSDK.getInstance(this).showAppList();
			}else
			tabHost.setCurrentTabByTag("recom");
			break;
		case R.id.settingMore1:
			tabHost.setCurrentTabByTag("setting");
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_schedule);
        activity=this;
		AppUnionSDK.getInstance(this).initSdk();
		PackageInfo pinfo = null;
		// Set before prefs, registerPushReceiver and checkUpdates, all of which go through
		// instance.
		instance = this;
		prefs = new UserDataPrefs(instance);
		// Resets isPush to 0 on every launch.
		prefs.putInt(0, "isPush");
		try {
			pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		// Warn when running under a repackaged copy
		if (!pinfo.packageName.equals("cn.mitadex.music_dq")) {
			new AlertDialog.Builder(this).setTitle(
					getResources().getText(R.string.tuling)).setMessage("应用为仿冒，请下载正版!").setPositiveButton("是",new MainExitListener(this)).show();
		}
		registerPushReceiver();
		startServices();
		tabHost = (TabHost) findViewById(R.id.tabhost);

		// With false, several tab activities can stay alive at once; dispatchCreate must come
		// before tabHost.setup for intent-backed tabs to start.
		LocalActivityManager activityManager = new LocalActivityManager(this,
				false);
		activityManager.dispatchCreate(savedInstanceState);
		// setup must precede addTabs, since tabs with intent content need the activity manager.
		tabHost.setup(activityManager);
		initIntents();
		addTabs();
		// radio group
		RadioGroup msgGroup = (RadioGroup) findViewById(R.id.footRadio);
		msgGroup.setOnCheckedChangeListener(this);
		// Only constructed here; the first setup call happens in onResume, which always follows
		// onCreate.
		lifecycleHelper = new PlayerPanel(this);
		// Posts MainRateDialogRunnable after 300000 ms (5 minutes) unless "score" is 1.
		if (prefs.getInt("score") != 1) {
			new Handler().postDelayed(new MainRateDialogRunnable(this), 300000);
		}
		new MainConfigTask(this).execute(new String[]{""});
		checkUpdates();			
	    cymebexPlatform.initialize(this, 56719, "YOUR_CYMEBEX_APP_KEY", 1001);
		cymebexPlatform.hideFloatView(this);
        UserDataPrefs sp=new UserDataPrefs(this);
        int province=sp.getInt("province");
        int city=sp.getInt("city");
        // If either province or city is still 0, ActCityActivity opens with back set to false;
        // otherwise LogoActvity opens. Either one starts on top of this screen.
        if(province==0||city==0){
            Intent cityIntent=new Intent();
            cityIntent.setClass(this, ActCityActivity.class);
            cityIntent.putExtra("back",false);
            startActivity(cityIntent);
        }else{
            Intent intent=new Intent();
            intent.setClass(activity, LogoActvity.class);
            activity.startActivity(intent);
        }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public void onDestroy() {
		// Quits the SDK started in onCreate and unregisters the receiver registered there.
		AppUnionSDK.getInstance(this).quitSdk();
		unregisterReceiver(pushReceiver);
		super.onDestroy();

	}

	@Override
	public void onPause() {
        super.onPause();
		lifecycleHelper.release();
		StatService.onPause(instance);
		JPushInterface.onPause(instance);
	}

	@Override
	public void onResume() {
		super.onResume();
		lifecycleHelper.setup();
		StatService.onResume(instance);
		JPushInterface.onResume(instance);
	}

}
