/*
 * Holds the activity and one shared listener that finishes it, and wires that listener onto the
 * title bar's back and close buttons by view id. The player panel is only stored until
 * closeService releases it.
 */
package cn.taldabex.library;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.mitadex.music_dq.R;
import cn.mitadex.service.PlayerPanel;

/**
 * Title bar of a screen: its back and close buttons finish the activity, and the screen's
 * player panel is released through closeService in onDestroy.
 */
public class TitleBarController {
	protected final Activity activity;
	private PlayerPanel playerPanel;

	/**
	 * One instance serves both buttons; either click finishes the activity.
	 */
	private final View.OnClickListener finishListener = new View.OnClickListener() {
		public void onClick(View v) {
			activity.finish();
		}
	};

	public TitleBarController(Activity activity) {
		this.activity = activity;
	}

	public void setService(PlayerPanel playerPanel) {
		this.playerPanel = playerPanel;
	}

	/** Binds the title bar's back button (R.id.title_back) to finish(). */
	public void bindBackButton() {
		// The layout must contain this id as a Button, or the cast or the call fails.
		Button back = (Button) activity.findViewById(R.id.title_back);
		back.setText("返回");
		back.setOnClickListener(finishListener);
	}

	public void initTitleBar() {
		// Binds only the back button; bindCloseButton is a separate call.
		bindBackButton();
	}

	public void bindCloseButton() {
		ImageButton close = (ImageButton) activity.findViewById(R.id.close_button);
		close.setOnClickListener(finishListener);
	}

	/** Releases the player panel given to setService, if any. */
	public void closeService() {
		if (playerPanel != null) {
			playerPanel.release();
		}
	}
}
