/*
 * Shows the player service's current play list and lets the user edit or clear it. On creation it
 * publishes itself through the static instance field, sets up a player panel, wires the back,
 * done, edit and clear buttons to their listeners, and hides the top menu when the launching
 * intent asks for that. It then binds the list; refreshList rebinds from the service's list so
 * changes made elsewhere appear. The panel is released when the activity is destroyed.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.mitadex.service.PlayerPanel;
import cn.mitadex.service.PlayerService;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;

public class MusicPlayListActivity extends Activity {

	/**
	 * Holds the most recently created activity; onCreate also uses it to find the menu layout.
	 */
	public static MusicPlayListActivity instance;
	
	public Activity activity;
	
	private PlayerPanel playerPanel;

	private ArrayList songs;

	public MusicPlayListAdapter adapter;

	private ListView listView;
	
	/**
	 * Read from the "isShowTop" intent extra, true when absent; false hides the menu layout.
	 */
	public boolean showTop;
	
	boolean editing;
	
	Button backButton,doneButton,editButton;
	
	private Button clearButton;
	
	public void refreshList(){
		
		// Reads the service's list directly, so PlayerService.instance must already exist; the
		// adapter then shows that same list object.
		songs = PlayerService.instance.playList;
		
		bindList(songs);
		
		adapter.notifyDataSetChanged();
		
	}
	

	/**
	 * A new adapter and click listener are built on each call, both given the same list.
	 */
	public void bindList(ArrayList list) {

		listView = (ListView) activity.findViewById(R.id.music_playlist);

		adapter = new MusicPlayListAdapter(this, activity, list, listView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new MusicPlayListItemClickListener(this,list));
		
	}

	@Override
	public void onBackPressed() {

		// Three choices, minimize, cancel or exit, each handled by its own listener that receives
		// this activity.
		new AlertDialog.Builder(this)
				.setMessage("是否退出")
				.setPositiveButton("最小化", new MinimizeClickListener(this))
				.setNegativeButton("取消",
						new MusicPlayListDialogCancelListener(
								this))
				.setNeutralButton("退出",
						new MusicPlayListExitListener(this))
				.show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_play_list);
		
		instance = this;
		
		activity = this;
		
		playerPanel = new PlayerPanel(this);

		playerPanel.setup();

		showTop = getIntent().getBooleanExtra("isShowTop", true);
		
		backButton = (Button) findViewById(R.id.btn_back);
		doneButton = (Button) findViewById(R.id.btn_my_favor);
		editButton = (Button) findViewById(R.id.btn_my_download);
		clearButton = (Button) findViewById(R.id.btn_clear);
		
		backButton.setOnClickListener(new MusicPlayListBackListener(this));
		doneButton.setOnClickListener(new MusicPlayListEditOffListener(this));
		editButton.setOnClickListener(new MusicPlayListEditOnListener(this));
		clearButton.setOnClickListener(new MusicPlayListClearListener(this));
		
		if(!showTop){
			LinearLayout menu = (LinearLayout) instance
					.findViewById(R.id.layout_menu);
			
			menu.setVisibility(View.GONE);
			
		}
		
		// Runs after the menu state is settled, so the list binds into the final layout.
		refreshList();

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

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the panel that onCreate set up.
		this.playerPanel.release();
	}
}
