/*
 * Shows a list of knowledge entries under an image slideshow, starting from cached data and
 * refreshing both from the server. onCreate reads the cached list and slides from ApiClient. When
 * online, loadContent fills the ViewFlipper, starts the slide timer, runs KnowledgeZsTask and
 * shows the list; offline it shows only a dialog. loadData is the blocking request that returns
 * the list and replaces the slides field. Slides change on KnowledgeSwitchTimerTask ticks or on
 * horizontal flings, which reach onFling through the activity's GestureDetector.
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
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;
import cn.taldabex.model.Show;

public class KnowledgeActivity extends Activity implements GestureDetector.OnGestureListener {

	TextView titleView;
	Activity activity;
	ArrayList items;
	KnowledgeListAdapter adapter;
	private ApiClient dataStore;
	long lastResumeTime;
	private KnowledgeZsTask loadTask;
	private ListView listView;
	ViewFlipper flipper;
	/**
	 * Slides shown in the flipper; both showSlides and loadData replace this list.
	 */
	ArrayList slides;
	private GestureDetector gestureDetector;
	/**
	 * Count of fling steps, checked against the slides size in onFling.
	 */
	int slideIndex = 0;
	boolean autoScroll = true;
	java.util.Timer slideTimer;

	/**
	 * True only for an active network that reports connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			if (info.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Blocking request, so it belongs off the main thread. With isRewrite 1 it sends date,
	 * province and city from the preferences, otherwise request(url, type). Both lists come from
	 * that one response: the list is returned and slides is set as a side effect. A failure in the
	 * request or the list parse returns an empty list and leaves slides as it was; a failure
	 * parsing slides still returns the parsed list.
	 */
	public ArrayList loadData(String url, String type) {
		ArrayList items = new ArrayList();
		try {
			UserDataPrefs prefs = new UserDataPrefs(activity);
			if (prefs.getInt("isRewrite") == 1) {
				String birthdayText = prefs.getString("bithdayText");
				int province = prefs.getInt("province");
				int city = prefs.getInt("city");
				String[][] param = new String[3][2];
				param[0][0] = "date";
				param[0][1] = birthdayText;
				param[1][0] = "province";
				param[1][1] = province + "";
				param[2][0] = "city";
				// Concatenation turns the int into text, e.g. city 3 becomes "3".
				param[2][1] = city + "";
				dataStore.requestWithParams(url, param);

			} else {
				dataStore.request(url, type);
			}

			items = dataStore.parseKnowledgeList();
			slides = dataStore.parseSlideList();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return items;
	}

	public void loadContent() {
		// Online, the cached slides and the cached list appear at once while KnowledgeZsTask
		// fetches new data.
		if (isNetworkAvailable(activity)) {
			showSlides(slides);
			startSlideTimer();

			loadTask = new KnowledgeZsTask(KnowledgeActivity.this);
			loadTask.execute();
			showList(items);
		} else {

			new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getText(R.string.about))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new KnowledgeCancelListener(KnowledgeActivity.this)).show();

		}
	}

	/**
	 * Stores the given list as slides, clears the flipper and adds one slide view per Show, hiding
	 * the flipper when the list is empty. titleView must already be found, which onCreate does
	 * before loadContent. Each image loads from the URL returned by getRating(); an empty one just
	 * hides the spinner. The click listener gets the whole list and the slide's position i.
	 */
	public void showSlides(ArrayList items) {
		slides = items;
		flipper = (ViewFlipper) activity.findViewById(R.id.flPlay);
		flipper.removeAllViews();

		if (items.size() == 0) {
			flipper.setVisibility(View.GONE);
		} else {
			flipper.setVisibility(View.VISIBLE);
		}

		LayoutInflater inflater = LayoutInflater.from(KnowledgeActivity.this);
		for (int i = 0; i < items.size(); i++) {
			// The title is set from item 0 on every pass, so it always shows the first entry's
			// genre.
			titleView.setText(((Show) items.get(0)).getGenre());

			View slideView = inflater.inflate(R.layout.slide_view, null);
			ImageView imageView = (ImageView) slideView.findViewById(R.id.ivAdView);
			ProgressBar progressBar = (ProgressBar) slideView.findViewById(R.id.progressBar);

			String url = ((Show) items.get(i)).getRating();
			if (url.length() != 0) {
				AppUtils.displayImage(url, imageView, progressBar);
			} else {
				progressBar.setVisibility(View.GONE);
			}

			imageView.setOnClickListener(new KnowledgeItemClickListener(KnowledgeActivity.this, items, i));
			flipper.addView(slideView);

		}

	}

	/**
	 * A TimerTask runs on the Timer's own background thread, not the main thread. onDestroy cancels
	 * the timer.
	 */
	public void startSlideTimer() {
		// Switches slides after 1 s, then every 5 s
		java.util.TimerTask task = new KnowledgeSwitchTimerTask(this);
		slideTimer = new java.util.Timer();
		slideTimer.schedule(task, 1000, 5000);
	}

	/**
	 * Builds a new adapter and item listener on each call, bound to the list given. adapter
	 * becoming non-null is what onResume checks before reloading.
	 */
	public void showList(ArrayList items) {
		listView = (ListView) activity.findViewById(R.id.listView1);
		adapter = new KnowledgeListAdapter(this, activity, items, listView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new KnowledgeItemListener(KnowledgeActivity.this, items));
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(KnowledgeActivity.this)
				.setMessage("是否退出")
				.setPositiveButton("最小化", new MinimizeClickListener(KnowledgeActivity.this))
				.setNegativeButton("取消", new KnowledgeDismissListener(KnowledgeActivity.this))
				.setNeutralButton("退出", new KnowledgeExitListener(KnowledgeActivity.this)).show();
	}

	/**
	 * Both cached lists are made non-null before loadContent, because showSlides reads the size of
	 * slides.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge);
		// Passing this makes the activity the listener for the gesture callbacks below.
		gestureDetector = new GestureDetector(this);

		activity = this;

		dataStore = new ApiClient(activity);
		try {
			items = dataStore.getCachedKnowledgeList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (items == null) {
			items = new ArrayList();
		}

		titleView = (TextView) activity.findViewById(R.id.txtSlideTitle);


		dataStore = new ApiClient(activity);

		try {
			slides = dataStore.getCachedSlideList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (slides == null) {
			slides = new ArrayList();
		}

		loadContent();

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// The gap is start x minus end x: above 5 px shows the next slide, below -5 px the
		// previous one. A drag from x 300 to x 100 gives 200 and moves forward. Forward moves only
		// while slideIndex is below the slides size, so 3 slides allow 3 steps from 0. Backward
		// moves only while slideIndex is above 1.
		if (e1.getX() - e2.getX() > 5) {
			this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.in_from_right));
			this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.out_to_left));

			if (slideIndex < slides.size()) {
				this.flipper.showNext();
				slideIndex++;

			}

		} else if (e1.getX() - e2.getX() < -5) {
			this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.in_from_left));
			this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.out_to_right));

			if (slideIndex > 1) {
				this.flipper.showPrevious();
				slideIndex--;

			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	/**
	 * Activities receive only touches that no child view consumed; these go to the detector so
	 * flings reach onFling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return gestureDetector.onTouchEvent(event);
	}
	public void onPause() {
		super.onPause();
		// Paired with the StatService.onResume call in onResume.
		StatService.onPause(activity);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Stops the slide timer's background thread; the null check covers the offline path where
		// startSlideTimer never ran.
		if (slideTimer != null) slideTimer.cancel();
	}
	
	public void onResume() {
		super.onResume();
		StatService.onResume(activity);

		// Reload the list when enough time has passed since lastResumeTime
		long time = java.lang.System.currentTimeMillis() - lastResumeTime;
		// The difference is in milliseconds, so the threshold is 3.6 seconds.
		// Offline at start there is no list yet (loadContent only asked for a network): nothing to reload.
		if (time > 3600 && adapter != null) {

			// Nothing in this class assigns lastResumeTime, so while it stays 0 every resume that
			// finds a list starts a new KnowledgeZsTask.
			loadTask = new KnowledgeZsTask(KnowledgeActivity.this);
			loadTask.execute("");

		}
	}

}
