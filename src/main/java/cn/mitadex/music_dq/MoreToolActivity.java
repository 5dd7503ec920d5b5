/*
 * Shows a list of tool entries. On creation it reads a stored list from the data store, or starts
 * an empty one if the read fails or returns null, and appends four fixed entries with ids 91 to
 * 94. It then loads content only when a network is connected: it starts a background task and
 * binds the current list to the list view, and the adapter and the item-click listener share that
 * same list object. Without a connection it shows a dialog asking the user to turn on mobile data
 * or Wi-Fi. fetchList hands a method and extra value to the data store and returns what it
 * fetches.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ListView;

import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.DataStore;
import cn.taldabex.library.PanelHelper;
import cn.taldabex.model.Banner;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class MoreToolActivity extends Activity {
	
	/**
	 * Set to this in onCreate, so it is null until then; the network check, view lookups and
	 * statistics calls all go through it.
	 */
	Activity activity;
	
	/**
	 * Raw list shared by reference with the adapter and the click listener; it is filled in
	 * onCreate from stored data plus four fixed entries.
	 */
	ArrayList items;
	MoreToolAdapter adapter;
	
	private ListView listView;
	
	private PanelHelper helper;
	
	private DataStore dataStore;
	
	private MoreToolLoadTask loadTask;
	
	/**
	 * Returns true only when an active network exists and reports connected; a null active network
	 * gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
	
	/**
	 * Never returns null: any fetch or parse failure is printed and the empty list is returned.
	 */
	public ArrayList fetchList(String method,String extra){
		// Starts as an empty list, so an exception thrown before the assignment below still
		// returns this list.
		ArrayList list = new ArrayList();

		try {
			// Parameters go on the shared data store before the fetch is made.
			dataStore.setParams(method, extra);
			list = dataStore.fetchList();
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (JSONException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}

		return list;
	}
	
	public void loadContent(){
		
		if(isNetworkConnected(activity)){
			
			// Each call creates a new task and replaces the reference to any earlier one; the task
			// is started with a single empty string argument.
			loadTask = new MoreToolLoadTask(this);
			loadTask.execute(new String[]{""});
			
			// The list is bound right away, so the stored and fixed entries show while the task
			// runs.
			this.bindList(this.items);
			
		}else{
			// Without a connection nothing is loaded or bound; the dialog's single button hands
			// control to the cancel listener.
			new AlertDialog.Builder(activity)
			.setTitle(
					activity.getResources().getText(
							R.string.info))
			.setMessage("请将您手机的移动数据或WIFI打开")
			.setPositiveButton("确定",
					new MoreToolNetworkCancelListener(this))
			.show();
		}
	}
	
	public void bindList(ArrayList dataList){
		
		// Each bind looks the view up again and builds a new adapter, replacing the previous
		// adapter field.
		listView = (ListView) activity.findViewById(R.id.list);

        adapter = new MoreToolAdapter(this,activity, dataList, listView);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new MoreToolItemClickListener(this,dataList));

	}
	
	@Override
	public void onBackPressed(){
		
		// Back press does not finish directly; the dialog's yes and no buttons delegate to the
		// exit and cancel listeners.
		new AlertDialog.Builder(this)
		.setTitle(
				getResources().getText(
						R.string.info))
		.setMessage("是否退出")
		.setPositiveButton("是",
				new MoreToolExitListener(this))
		.setNegativeButton("否",
				new MoreToolExitCancelListener(this))
		.show();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_more_tool);
		
		// The player panel is set up and handed to the panel helper before the back button is
		// bound.
		PlayerPanel playerPanel = new PlayerPanel(this);
		
		playerPanel.setup();
		
		helper = new PanelHelper(this);
		helper.setService(playerPanel);
		
		helper.bindBackButton();
		
		
		// Must be assigned before the data store is built and before loadContent, since both use
		// it.
		activity = this;
		
		dataStore = new DataStore(activity);
		
		// A JSON failure leaves items null, and the check below replaces it with an empty list so
		// the fixed entries can still be added.
		try {
			items = dataStore.readList();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if(items == null)
			items = new ArrayList();
		
		// Fixed entries are appended after any stored ones, with ids 91, 92, 93 and 94 in that
		// order; two stored items give a list of six, with the fixed ones at positions 2 to 5.
		Banner banner1 = new Banner();
		
		banner1.setTitle("锌摄入计算器");
		banner1.setUrl("亲爱的爸爸妈妈们都在为宝宝的健康成长默默地付出着，精心的呵");
		banner1.setImage("");
		banner1.setId(91);
		
		items.add(banner1);
		
		Banner banner2 = new Banner();
		
		banner2.setTitle("钙摄入计算器");
		banner2.setUrl("所谓妈妈记账本，是用来记录妈妈日常的开销可以是关于：育儿开销");
		banner2.setImage("");
		banner2.setId(92);
		
		items.add(banner2);
		
		Banner banner3 = new Banner();
		
		banner3.setTitle("蛋白质摄入计算器");
		banner3.setUrl("如何计算孕产期，对于第一次当妈妈的人来说还真不知道哦");
		banner3.setImage("");
		banner3.setId(93);
		
		items.add(banner3);
		
		Banner banner4 = new Banner();
		
		banner4.setTitle("铁摄入计算器");
		banner4.setUrl("通常在您知道自己怀孕后，医生会帮助您计算分娩日期");
		banner4.setImage("");
		banner4.setId(94);
		
		items.add(banner4);

		// Runs last so that the list is complete before it is bound.
		loadContent();
	
		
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
