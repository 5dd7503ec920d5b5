/*
 * Shows a list of tools. onCreate loads saved items through ApiClient, appends four fixed Banner
 * entries and calls loadData. With a connected network, loadData starts ToolLoadTask and draws the
 * list from the items field; without one, it shows a dialog instead. showItems binds the list view
 * to a ToolItemAdapter and to a click listener, both built over the same list. The back key opens
 * a three-button dialog to minimize, cancel or exit.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ListView;

import cn.taldabex.library.ApiClient;
import cn.taldabex.model.Banner;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ToolActivity extends Activity {
	
	/**
	 * Holds this activity. It is set first in onCreate and used for every view lookup and dialog.
	 */
	Activity activity;

	private ListView listView;
	ToolItemAdapter adapter;
	private ToolLoadTask loadTask;
	private ApiClient dataStore;
	/**
	 * Raw list shared by onCreate, loadData and showItems; it is never null once onCreate has run
	 * its null check.
	 */
	ArrayList items;

    /**
     * Returns false when there is no active network, and otherwise whether that network is
     * connected. The ConnectivityManager is looked up on each call.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null)
        {
            return false;
        }

        return networkInfo.isConnected();

    }
    
	/**
	 * Returns an empty list when any of the three caught exceptions occurs.
	 */
	public ArrayList fetchItems( String method, String extra ) {
    	ArrayList list = new ArrayList();
    	try {
    		// fetchItems must finish before getItems is read, because the returned list comes from
    		// that second call.
    		dataStore.fetchItems(method, extra);
    		list = dataStore.getItems();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return list;
    }
    
	/**
	 * execute returns at once, so the showItems call right after it draws the items field as it
	 * stands: the loaded entries plus the four banners.
	 */
	public void loadData() {
		if( isNetworkAvailable(activity) ) {
			loadTask = new ToolLoadTask(this);
			loadTask.execute("");
			this.showItems(items);

		} else {
			// Without a connection no task runs and no list is shown; only this dialog appears.
			DialogInterface.OnClickListener cancelListener = new ToolNetworkCancelListener(this);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getResources().getText(R.string.dialog_title));
			builder.setMessage("请将您手机的移动数据或WIFI打开");
			builder.setPositiveButton("确定", cancelListener);

			builder.show();
		}
	}
	
	/**
	 * Looks up the list view on each call and installs a new adapter and a new click listener,
	 * both given this same list, in place of any earlier ones.
	 */
	public void showItems(ArrayList items) {
		listView = (ListView) activity.findViewById(R.id.toolListView);
		
		adapter = new ToolItemAdapter(this, activity, items, listView);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ToolItemClickListener(this, items));
        
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_tool);

	    activity = this;
	    dataStore = new ApiClient(activity);
		
		try {
			// A JSONException leaves items null, and the check below turns that into an empty
			// list.
			items = dataStore.loadItems();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if( items == null ) {
			items = new ArrayList();
		}
		
		// The four banners go after any loaded items, with ids 91 to 94 and an empty image string;
		// setUrl receives descriptive text here.
		Banner banner1 = new Banner();
		banner1.setTitle("锌摄入计算器");
		banner1.setUrl("亲爱的爸爸妈妈们都在为宝宝的健康成长默默地付出着，精心的呵");
		banner1.setImage("");
		banner1.setId(91);
		items.add(banner1);
		
		Banner banner2= new Banner();
		banner2.setTitle("钙摄入计算器");
		banner2.setUrl("所谓妈妈记账本，是用来记录妈妈日常的开销可以是关于：育儿开销");
		banner2.setImage("");
		banner2.setId(92);
		items.add(banner2);
		
		Banner banner3= new Banner();
	    banner3.setTitle("蛋白质摄入计算器");
	    banner3.setUrl("如何计算孕产期，对于第一次当妈妈的人来说还真不知道哦");
		banner3.setImage("");
		banner3.setId(93);
		items.add(banner3);
		
		Banner banner4= new Banner();
	    banner4.setTitle("铁摄入计算器");
	    banner4.setUrl("通常在您知道自己怀孕后，医生会帮助您计算分娩日期");
		banner4.setImage("");
		banner4.setId(94);
		items.add(banner4);
		
		// loadData runs only after all four banners are added, so they appear in the first list
		// drawn.
		loadData();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// The StatService pause and resume calls follow the activity's own lifecycle in pairs.
		StatService.onPause(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(activity);	
	}
	
	@Override
	public void onBackPressed() {
		
		// Three separate listeners are used: the positive button minimizes, the negative button
		// cancels and the neutral button exits.
		DialogInterface.OnClickListener closeAppListener = new ToolExitConfirmListener( this );
		DialogInterface.OnClickListener cancelListener = new ToolExitCancelListener( this );
		DialogInterface.OnClickListener minimizeListener = new MinimizeClickListener( this );
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否退出");
		builder.setPositiveButton("最小化", minimizeListener);
		builder.setNegativeButton("取消", cancelListener);
		builder.setNeutralButton("退出", closeAppListener);
		builder.show();
	}

}
