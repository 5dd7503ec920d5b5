/*
 * Activity that shows a remote photo collection as swipeable pages with a title and page counter,
 * plus a popup list of the collection's music. onCreate calls initViews, which reads the
 * collection id from the intent, updates a per-id visit counter that decides playPrompt, and
 * starts LoadPhotoCollectTask. That task later fills pages, musicArray, mode and the adapters held
 * here. The package-private fields are the state that the separate listener classes read and
 * write, and addMusic and addAndPlayMusic reach the player by broadcasting intents with a fixed
 * service action.
 */
package cn.callevia.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

import com.baidu.mobstat.StatService;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreCheckImg extends FragmentActivity {

	Activity activity;
	ViewPager viewPager;
	TextView titleView, counterView;

	private final int imageWidth = 100, imageHeight = 100;

	private ImageView backButton;
	private ImageView toggleButton;
	private String collectionId;

	JSONArray musicArray;
	ListView musicList;
	PopupWindow popup;
	private View popupView;
	private ImageView popupCloseButton;
	private TextView playAllButton;
	private TextView addAllButton;
	/**
	 * Set and cleared only by PopupToggleListener; other code closes the popup through popup
	 * itself.
	 */
	boolean popupShowing = false;
	CollectionImagePagerAdapter pagerAdapter;
	
	int mode;
	
	/**
	 * Starts empty and is replaced by the f_item array once the load succeeds; PageChangeListener
	 * reads each page's title from it.
	 */
	JSONArray pages = new JSONArray();
	int pageCount;
	MusicListAdapter musicAdapter;
	/**
	 * Row whose check icon was last set to checked by a tap; MusicItemClickListener unchecks it
	 * when another row is chosen.
	 */
	ViewHolder currentHolder;

	/**
	 * Decided in initViews before the load starts and read by LoadPhotoCollectTask once the music
	 * list is ready.
	 */
	boolean playPrompt = false;
	
	private void initPopup() {
		int popupWidth, popupHeight;

		// 加载弹出窗口UI布局文件
		popupView = LayoutInflater.from(activity).inflate(
				R.layout.popup, null);

		musicList = (ListView) popupView.findViewById(R.id.music_list);
		musicList.setDividerHeight(0);
		popupCloseButton = (ImageView) popupView
				.findViewById(R.id.popup_close_button);
		playAllButton = (TextView) popupView.findViewById(R.id.popup_add_play);
		addAllButton = (TextView) popupView.findViewById(R.id.popup_add_all);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// 235 dp converted to pixels; e.g. density 2.0 gives a 470 by 470 pixel popup.
		popupWidth = (int) (235 * metrics.density);
		popupHeight = (int) (235 * metrics.density);
		// 创建又弹出窗口实例，最后一个参数是是否获得焦点
		popup = new PopupWindow(popupView, popupWidth, popupHeight,
				false);
		// 设置好参数之后再show
		popup.setOutsideTouchable(false);
	}
	
	public void initViews() {

		viewPager = (ViewPager) activity.findViewById(R.id.pager);
		titleView = (TextView) activity.findViewById(R.id.check_img_title);
		counterView = (TextView) activity
				.findViewById(R.id.check_image_count);
		backButton = (ImageView) activity.findViewById(R.id.back_button);
		toggleButton = (ImageView) activity.findViewById(R.id.toggle_button);
		
		Intent intent = getIntent();
		collectionId = intent.getStringExtra("id");
		// Without an id there is nothing to load, so the activity finishes; the view setup below
		// still runs because finish only schedules the close.
		if(collectionId==null) {
			AppUtils.showMessage(activity, "无效的地址");
			activity.finish();
		} else {
			if(!AllKnowledgeActivity.isNetworkAvailable(activity)) {
				AppUtils.showMessage(activity, "网络请求失败，请检查您的网络");
				activity.finish();
			} else {
				// The per-id counter cycles so the play prompt shows on one visit in four. Any
				// stored value other than 1, 2 or 3 prompts and becomes value plus one, 1 and 2
				// step up silently, and 3 resets to 0 silently. E.g. the first visit prompts, the
				// next three do not, and the fifth prompts again.
				UserDataPrefs pref = new UserDataPrefs(activity);
				int playCount = pref.getInt(collectionId);
				if(playCount==1||playCount==2) {
					playPrompt = false;
					playCount++;
					pref.putInt(playCount, collectionId);
				} else if(playCount==3) {
					playPrompt = false;
					pref.putInt(0, collectionId);
				} else {
					playPrompt = true;
					playCount++;
					pref.putInt(playCount, collectionId);
				}
				// The load is asynchronous, so the popup and listeners below are bound before any
				// data arrives; the add-all and play-all listeners check musicArray for null for
				// this reason.
				loadPhotoCollection();
			}
		}

		location = new int[2];

		viewPager.getLocationOnScreen(location);

		initPopup();
		
		this.bindListeners();
	}

	private int[] location;
	private void bindListeners() {
		toggleButton.setOnClickListener(new PopupToggleListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		popupCloseButton.setOnClickListener(new DismissClickListener(this));
		addAllButton.setOnClickListener(new AddAllMusicClickListener(this));
		playAllButton.setOnClickListener(new AddAndPlayClickListener(this));
		musicList.setOnItemClickListener(new MusicItemClickListener(this));
	}

	/**
	 * Broadcasts one track to the player with msg addMusic, copying f_id, f_name and f_music_size
	 * from the track object and sending an empty f_file; nothing waits for a reply.
	 */
	public void addMusic(JSONObject object) {
		Intent intent = new Intent();
		intent.setAction("cn.mitadex.service");
		intent.putExtra("msg", "addMusic");
		intent.putExtra("f_id", object.optString("f_id"));
		intent.putExtra("f_name", object.optString("f_name"));
		intent.putExtra("f_music_size", object.optString("f_music_size"));
		intent.putExtra("f_file", "");
		activity.sendBroadcast(intent);
	}
	
	/**
	 * Like addMusic, but sends msg addAndPlayMusic, sets isOnline to true and uses a fixed
	 * duration string instead of the track's f_music_size, then shows a toast.
	 */
	public void addAndPlayMusic(JSONObject object) {
		Intent intent = new Intent();
		intent.setAction("cn.mitadex.service");
		intent.putExtra("msg", "addAndPlayMusic");
		intent.putExtra("f_id", object.optString("f_id"));
		intent.putExtra("f_name", object.optString("f_name"));
		intent.putExtra("f_music_size", "01:55");
		intent.putExtra("f_file", "");
		intent.putExtra("isOnline", true);
		activity.sendBroadcast(intent);
		AppUtils.showToast(activity, "\u5bb8\u832c\u7ca1\u5a23\u8bf2\u59de\u9352\u7248\u6331\u93c0\u60e7\u6ad2");
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open popup, so a second press is needed to leave the activity.
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			activity.finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_check_img);
		activity = MoreCheckImg.this;

		initViews();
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
	}
	

	/**
	 * The id goes into a multipart body that the task posts as it is; if building the part throws,
	 * the error is printed and the task still runs with that body.
	 */
	private void loadPhotoCollection() {
		MultipartEntity params = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			params.addPart("id", new StringBody(collectionId));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LoadPhotoCollectTask loadTask = new LoadPhotoCollectTask(this);
		loadTask.entity = params;
		loadTask.execute("");
	}
}
