/*
 * Lists the articles of one knowledge category, with ten category tabs along the top. onCreate
 * wires the back button and calls init. init reads the category id and title from the "aid" and
 * "title" extras, highlights the matching tab, sets up the list and starts LoadArticlesTask when
 * online. A tab tap goes through FLData, which switches categoryId, resets pageIndex and calls
 * refreshList. refreshList fills items from cached JSON stored under "<categoryId>_knowledge",
 * putting any advertisement first. Without a cache it starts a new load task when online.
 */
package cn.callevia.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.taldabex.framework.library.widget.XListView.XListView;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

import com.baidu.mobstat.StatService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeListActivity extends Activity {

	ImageView adImage;
	View adView;

	/**
	 * JSON store keyed by "<categoryId>_knowledge"; refreshList reads from it.
	 */
	UserDataPrefs cache;
	Activity activity;
	long lastLoadTime;
	/**
	 * Category id as a string, for example "15", used in the cache key.
	 */
	String categoryId;
	private String title;
	private Button backButton;
	/**
	 * items is the array the list adapter shows, with any advertisement at index 0.
	 */
	JSONArray items, nextPageItems;
	LoadArticlesTask loadTask;
	JSONObject advertisement;
	KnowledgeCategoryListAdapter adapter;
	/**
	 * Set back to 0 by each category switch.
	 */
	int pageIndex = 0;
	/**
	 * Taken from the response's "total", which optInt turns into 0 when missing.
	 */
	int totalCount = 1;
	/**
	 * true until refreshList first creates the adapter; after that it only notifies.
	 */
	boolean firstLoad = true;
	XListView listView;
	LoadMoreTask loadMoreTask;
	private TextView categoryTab1, categoryTab2, categoryTab3, categoryTab4, categoryTab5, categoryTab6, categoryTab7, categoryTab8, categoryTab9,
			categoryTab10;
	private TextView tabBackground1, tabBackground2, tabBackground3, tabBackground4, tabBackground5, tabBackground6, tabBackground7, tabBackground8,
			tabBackground9, tabBackground10;
	/**
	 * Parallel to subTabBackgrounds: index i is a tab's label and its underline.
	 */
	private TextView categoryTabs[];
	private TextView subTabBackgrounds[];

	private void findViews() {
		categoryTab1 = (TextView) findViewById(R.id.category_tab_1);
		categoryTab2 = (TextView) findViewById(R.id.category_tab_2);
		categoryTab3 = (TextView) findViewById(R.id.category_tab_3);
		categoryTab4 = (TextView) findViewById(R.id.category_tab_4);
		categoryTab5 = (TextView) findViewById(R.id.category_tab_5);
		categoryTab6 = (TextView) findViewById(R.id.category_tab_6);
		categoryTab7 = (TextView) findViewById(R.id.category_tab_7);
		categoryTab8 = (TextView) findViewById(R.id.category_tab_8);
		categoryTab9 = (TextView) findViewById(R.id.category_tab_9);
		categoryTab10 = (TextView) findViewById(R.id.category_tab_10);

		tabBackground1 = (TextView) findViewById(R.id.tab_background_1);
		tabBackground2 = (TextView) findViewById(R.id.tab_background_2);
		tabBackground3 = (TextView) findViewById(R.id.tab_background_3);
		tabBackground4 = (TextView) findViewById(R.id.tab_background_4);
		tabBackground5 = (TextView) findViewById(R.id.tab_background_5);
		tabBackground6 = (TextView) findViewById(R.id.tab_background_6);
		tabBackground7 = (TextView) findViewById(R.id.tab_background_7);
		tabBackground8 = (TextView) findViewById(R.id.tab_background_8);
		tabBackground9 = (TextView) findViewById(R.id.tab_background_9);
		tabBackground10 = (TextView) findViewById(R.id.tab_background_10);

		categoryTabs = new TextView[] { categoryTab1, categoryTab2, categoryTab3, categoryTab4, categoryTab5, categoryTab6, categoryTab7, categoryTab8,
				categoryTab9, categoryTab10 };
		subTabBackgrounds = new TextView[] { tabBackground1, tabBackground2, tabBackground3, tabBackground4, tabBackground5, tabBackground6,
				tabBackground7, tabBackground8, tabBackground9, tabBackground10 };

		// 广告图片
		adView = LayoutInflater.from(activity).inflate(R.layout.ad_header_view, null);
		adImage = (ImageView) adView.findViewById(R.id.ad_image);

	}

	/**
	 * Tab order differs from id order: tab 7 gives "29" and tab 10 gives "28" for "孕期疾病". An
	 * unknown view id leaves categoryId as it was but still refreshes.
	 */
	public void FLData(View view) {
		switch (view.getId()) {
		case R.id.category_tab_1:
			categoryId = "15";
			selectCategory("胎儿发育");
			break;

		case R.id.category_tab_2:
			categoryId = "16";
			selectCategory("早孕反应");
			break;

		case R.id.category_tab_3:
			categoryId = "17";
			selectCategory("孕期检查");
			break;

		case R.id.category_tab_4:
			categoryId = "18";
			selectCategory("流产早产");
			break;

		case R.id.category_tab_5:
			categoryId = "19";
			selectCategory("养育百科");
			break;

		case R.id.category_tab_6:
			categoryId = "27";
			selectCategory("胎教");
			break;

		case R.id.category_tab_7:
			categoryId = "29";
			selectCategory("孕期保健");
			break;

		case R.id.category_tab_8:
			categoryId = "30";
			selectCategory("饮食营养");
			break;

		case R.id.category_tab_9:
			categoryId = "32";
			selectCategory("母婴用品");
			break;

		case R.id.category_tab_10:
			categoryId = "28";
			selectCategory("孕期疾病");
			break;
		}
		pageIndex = 0;
		refreshList();
	}

	public void init() {
		cache = new UserDataPrefs(activity);
		findViews();
		Intent intent = getIntent();
		// The title must equal one tab's text exactly. With no match, every tab stays grey and
		// clickable.
		categoryId = intent.getStringExtra("aid");
		title = intent.getStringExtra("title");
		selectCategory(title);
		listView = (XListView) activity.findViewById(R.id.knowledge_list_listview);
		listView.setDividerHeight(0);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// Uses AllKnowledgeActivity's static connectivity check.
		if (AllKnowledgeActivity.isNetworkAvailable(activity)) {
			loadTask = new LoadArticlesTask(this);
			loadTask.execute(new String[]{""});
		} else {
			AppUtils.showMessage(activity, "请先检查您的网络~");
		}
		listView.setXListViewListener(new PullRefreshListener(this));
	}

	public void selectCategory(String title) {
		for (int i = 0; i < categoryTabs.length; i++) {
			if (categoryTabs[i].getText().equals(title)) {
				categoryTabs[i].setTextColor(Color.rgb(242, 102, 133));
				subTabBackgrounds[i].setBackgroundColor(Color.rgb(242, 102, 133));
				// The selected tab is made unclickable, so tapping it again does not reload the
				// same category.
				categoryTabs[i].setClickable(false);
			} else {
				categoryTabs[i].setTextColor(Color.rgb(136, 136, 136));
				subTabBackgrounds[i].setBackgroundColor(Color.rgb(238, 231, 232));
				categoryTabs[i].setClickable(true);
			}
		}
	}

	public void refreshList() {
		if (cache.getJsonObject(categoryId + "_knowledge") != null) {
			JSONObject response = cache.getJsonObject(categoryId + "_knowledge");
			items = response.optJSONArray("info");
			// A response without "info" yields an empty list instead of a null one.
			if (items == null) items = new JSONArray();
			advertisement = response.optJSONObject("adment");
			// 有广告时放在列表首位
			if (advertisement != null && advertisement.length() != 0) {
				// Example: an advertisement and 3 items give [ad, item0, item1, item2]. On a
				// JSONException copying stops, and arr keeps what was copied so far.
				JSONArray arr = new JSONArray();
				int size = items.length() + 1;
				for (int i = 0; i < size; i++) {
					try {
						if (i == 0) {
							arr.put(i, advertisement);
						} else {
							arr.put(i, items.get(i - 1));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						break;
					}
				}
				items = arr;
			}
			totalCount = response.optInt("total");
			if (firstLoad) {
				// The first load creates the adapter; later loads go to the else branch and only
				// notify the existing adapter.
				showList();
				firstLoad = false;
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			if (AppUtils.isNetworkAvailable(activity)) {
				loadTask = new LoadArticlesTask(this);
				loadTask.execute(new String[]{""});
			} else {
				// No cache and no network: nothing is loaded, and AppUtils.showLoadingOverlay is
				// called with false.
				AppUtils.showLoadingOverlay(activity, false);
			}
		}
	}

	public void showList() {
		// The adapter wraps the current items array.
		adapter = new KnowledgeCategoryListAdapter(KnowledgeListActivity.this, activity, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new KnowledgeCategoryItemClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge_list);
		// Must be set before init, which uses activity for prefs, inflation and view lookup.
		activity = this;
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
		init();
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
}
