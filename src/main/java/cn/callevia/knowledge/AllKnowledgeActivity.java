/*
 * Hosts a three-tab ViewPager with a sliding cursor image under the tab buttons. onCreate finds
 * the views through hostActivity, attaches the pager adapter, measures and places the cursor, then
 * binds listeners. Tab buttons switch pages through PageSwitchListener, and MyOnPageChangeListener
 * animates the cursor from currentTab to the selected page. Every touch is first handed to each
 * OnInterceptTouchListener in listeners. Back shows an exit dialog instead of finishing, and two
 * static helpers merge JSON arrays and check connectivity.
 */
package cn.callevia.knowledge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import cn.mitadex.music_dq.MinimizeClickListener;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllKnowledgeActivity extends FragmentActivity {

	private Activity hostActivity;
	private Button firstTab, secondTab, thirdTab;
	/**
	 * Raw list whose elements dispatchTouchEvent casts to OnInterceptTouchListener, so anything
	 * else put here fails there with a ClassCastException.
	 */
	private ArrayList listeners;

	ViewPager viewPager;
	ImageView cursor;
	/**
	 * Pixel width of the indicator_bg bitmap, set by initCursor.
	 */
	int cursorWidth;
	/**
	 * Left shift that centres the cursor inside the first third of the screen;
	 * MyOnPageChangeListener derives its tab positions from it.
	 */
	int offset = 0;
	/**
	 * Set in onCreate to the most recently created activity, so code outside the activity can
	 * reach it.
	 */
	public static Activity instance = null;
	/**
	 * Page the cursor sits under; onPageSelected reads it as the animation's start point and then
	 * overwrites it.
	 */
	int currentTab = 0;

	public AllKnowledgeActivity() {
		listeners = new ArrayList(10);
	}

	// 合并两个JSON数组，出错时返回null
	public static JSONArray mergeJsonArrays(JSONArray info, JSONArray info2) {
		// Stays null, and is returned as null, when anything throws: a null argument, or an
		// element that is not a JSONObject and fails the cast.
		JSONArray merged = null;
		StringBuffer sb = new StringBuffer();
		JSONObject object = null;
		try {
			// Example: info [{"a":1}] and info2 [{"b":2},{"c":3}] build {"a":1},{"b":2},{"c":3},
			// which is wrapped in brackets and parsed into a new array.
			int length = info.length();
			// 将旧的数组中的值进行拼接
			for (int i = 0; i < length; i++) {
				object = (JSONObject) info.get(i);
				if (i == length - 1) {
					sb.append(object.toString());
				} else {
					sb.append(object.toString()).append(",");
				}
			}
			// 将新的数组的值进行拼接
			int length2 = info2.length();
			// The separating comma goes only between items, so an empty array on either side
			// leaves no stray comma.
			if (length > 0 && length2 > 0) {
				sb.append(",");
			}
			for (int i = 0; i < length2; i++) {
				object = (JSONObject) info2.get(i);
				if (i == length2 - 1) {
					sb.append(object.toString());
				} else {
					sb.append(object.toString()).append(",");
				}
			}
			// Brackets go on only after both loops, so two empty inputs give "[]" and an empty
			// array.
			sb.insert(0, "[").append("]");

			merged = new JSONArray(sb.toString());

		} catch (Exception e) {
		}

		return merged;
	}

	// 设置点击事件
	private void bindListeners() {
		// Each listener gets the activity and the page index its button selects.
		firstTab.setOnClickListener(new PageSwitchListener(this, 0));
		secondTab.setOnClickListener(new PageSwitchListener(this, 1));
		thirdTab.setOnClickListener(new PageSwitchListener(this, 2));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so both checks are needed.
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	private void initCursor() {
		// Decodes the whole bitmap only to read its width.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.indicator_bg).getWidth();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int windowWidth = displayMetrics.widthPixels;
		// Example: a screen 1080 px wide gives 360 per tab, and a 120 px cursor gives (360 - 120)
		// / 2 = 120. A cursor wider than a third makes offset negative.
		offset = ((windowWidth / 3) - cursorWidth) / 2;

		Matrix matrix = new Matrix();
		// Moves the image inside the ImageView, without animation, so the cursor starts centred
		// under the first tab.
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void initPager() {
		MainPagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// With three tabs, a limit of 2 keeps both other pages alive from whichever page is shown.
		viewPager.setOffscreenPageLimit(2);
	}

	private void findViews() {
		// Reads through hostActivity, so onCreate must set it and call setContentView before this
		// runs.
		firstTab = (Button) hostActivity.findViewById(R.id.firstTab);
		secondTab = (Button) hostActivity.findViewById(R.id.secondTab);
		thirdTab = (Button) hostActivity.findViewById(R.id.thirdTab);

		viewPager = (ViewPager) hostActivity.findViewById(R.id.viewPager);
		cursor = (ImageView) hostActivity.findViewById(R.id.cursor);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 先将触摸事件交给所有监听者
		Iterator iterator = listeners.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			((OnInterceptTouchListener) iterator.next()).intercept(ev);
		} while (true);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the activity stays open until a dialog button
		// acts: minimize, cancel or exit.
		new AlertDialog.Builder(this).setMessage("是否退出").setPositiveButton("最小化", new MinimizeClickListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).setNeutralButton("退出", new ExitDialogListener(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainview);
		// hostActivity must be set before findViews, which reads views through it.
		hostActivity = this;
		instance = this;
		findViews();
		initPager();
		initCursor();
		// Runs last because the page-change listener reads offset and cursorWidth, which
		// initCursor sets.
		bindListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with StatService.onResume in onResume for Baidu page statistics.
		StatService.onPause(hostActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(hostActivity);
	}

	public static class MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

		/**
		 * Cursor x position for tab 1; offset2 is the position for tab 2.
		 */
		int offset1;
		int offset2;
		final AllKnowledgeActivity activity;

		/**
		 * Tab offsets are fixed once, from offset and cursorWidth at construction time, so this must
		 * be built after initCursor. Example: offset 120 and cursorWidth 120 give offset1 360 (one
		 * tab of 1080 / 3) and offset2 720.
		 */
		public MyOnPageChangeListener(AllKnowledgeActivity activity) {
			this.activity = activity;
			offset1 = activity.offset * 2 + activity.cursorWidth;
			offset2 = offset1 * 2;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pageIndex) {
			TranslateAnimation translateAnimation = null;
			// Each case animates along x only, from the previous tab's position to the new one.
			// With offsets 120 and 360, going from tab 0 to tab 1 runs from 120 to 360.
			switch (pageIndex) {
			default:
				break;
			case 0:
				if (activity.currentTab == 1) {
					translateAnimation = new TranslateAnimation(offset1, 0.0F, 0.0F, 0.0F);
					break;
				}
				if (activity.currentTab == 2) {
					translateAnimation = new TranslateAnimation(offset2, 0.0F, 0.0F, 0.0F);
				}
				break;
			case 1:
				if (activity.currentTab == 0) {
					translateAnimation = new TranslateAnimation(activity.offset, offset1, 0.0F, 0.0F);
					break;
				}
				if (activity.currentTab == 2) {
					translateAnimation = new TranslateAnimation(offset2, offset1, 0.0F, 0.0F);
				}
				break;
			case 2:
				if (activity.currentTab == 0) {
					translateAnimation = new TranslateAnimation(activity.offset, offset2, 0.0F, 0.0F);
					break;
				}
				if (activity.currentTab == 1) {
					translateAnimation = new TranslateAnimation(offset1, offset2, 0.0F, 0.0F);
				}
				break;
			}
			// Updated before the animation starts, so the next selection animates from this page.
			activity.currentTab = pageIndex;
			// fillAfter keeps the cursor at its end position once the 300 ms animation finishes.
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(300L);
			activity.cursor.startAnimation(translateAnimation);
		}
	}
}
