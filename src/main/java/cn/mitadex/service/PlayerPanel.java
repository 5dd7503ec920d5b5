/*
 * Inflates the player controls into the activity's playerPanel container and binds five buttons to
 * listeners that mostly broadcast commands to the service. It then refreshes the title, time and
 * button images from PlayerService every 500 ms through ProgressUpdater. The views, isPlaying and
 * playModeButton are static, so listeners, ProgressUpdater and StatusReceiver reach them through
 * the class, and a newer panel replaces an older one's references. Construct a panel and then call
 * setup.
 */
package cn.mitadex.service;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitadex.music_dq.R;

public class PlayerPanel {

	Activity activity;
	private View panelView;
	private LinearLayout container;
	/**
	 * Static, so these are shared by every PlayerPanel and point at the views of whichever panel
	 * bound them last.
	 */
	static private Button playPauseButton, nextButton, prevButton, playlistButton;
	static Button playModeButton;
	static boolean isPlaying;
	static TextView titleText, timeText;
	private StatusReceiver statusReceiver;
	/**
	 * Holds "Normal", "Loop" or "Random"; null is treated as Normal.
	 */
	String playType;

	public PlayerPanel(Activity activity) {
		this.activity = activity;
		container = (LinearLayout) activity.findViewById(R.id.playerPanel);
		panelView = LayoutInflater.from(activity).inflate(R.layout.player_panel, null);
		container.addView(panelView);
	}

	/**
	 * startUpdates already binds the buttons when the service exists; calling bindButtons
	 * afterwards makes sure they are bound when it does not, and a second bind only replaces the
	 * listeners.
	 */
	public void setup() {
		startUpdates();
		bindButtons();
	}

	public void startUpdates() {
		// The text views must be looked up before the updater's first run, which writes to them.
		titleText = (TextView) panelView.findViewById(R.id.MusicTitle);
		timeText = (TextView) panelView.findViewById(R.id.MusicTime);

		if (PlayerService.instance != null) {
			playType = PlayerService.instance.modeText;
			this.bindButtons();
			updatePlayModeButton();
		}

		Handler handler = new Handler();
		Runnable progressUpdater = new ProgressUpdater(this, handler);
		// The first update comes after 500 ms, and ProgressUpdater then reposts itself on this
		// handler.
		handler.postDelayed(progressUpdater, 500);
		//定时获取当前播放歌曲的状态
	}

	/**
	 * Unregisters statusReceiver only if one has been set.
	 */
	public void release() {
		if (statusReceiver != null) {
			activity.unregisterReceiver(statusReceiver);
		}
	}

	public void bindButtons() {
		playPauseButton = (Button) panelView.findViewById(R.id.MusicStart);
		nextButton = (Button) panelView.findViewById(R.id.MusicNext);
		prevButton = (Button) panelView.findViewById(R.id.MusicPre);
		playlistButton = (Button) panelView.findViewById(R.id.MusicList);
		playModeButton = (Button) panelView.findViewById(R.id.MusicPlayType);

		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

		nextButton.setOnClickListener(new NextClickListener(this));

		prevButton.setOnClickListener(new PrevClickListener(this));

		playlistButton.setOnClickListener(new PlaylistClickListener(this));
		playModeButton.setOnClickListener(new PlayModeClickListener(this));
	}

	public void updatePlayButton() {
		if (isPlaying) {
			playPauseButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pause));
		} else {
			playPauseButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.play));
		}
	}

	/**
	 * Any string other than the three modes leaves the current image as it is.
	 */
	public void updatePlayModeButton() {
		if (playType == null) {
			playType = "Normal";
		}
		if (playType.equals("Normal")) {
			playModeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_playermode_normal));
		} else if (playType.equals("Loop")) {
			playModeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_playermode_loop));
		} else if (playType.equals("Random")) {
			playModeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_playermode_random));
		}
	}
}
