/*
 * Works as a settings menu: onCreate finds eleven image views and attaches a separate click
 * listener to each, every listener receiving this activity. deleteRecursively removes a single
 * file or a whole directory tree, deleting each directory's contents before the directory itself.
 * A back press shows a dialog offering minimize, cancel or exit, each handled by its own listener.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;

import java.io.File;

public class SettingActivity extends Activity {

	/**
	 * Set to this in onCreate and used for the view lookups and the statistics calls.
	 */
	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		activity = this;

		ImageView openMoreTxView = (ImageView) activity
				.findViewById(R.id.btn_openmore_tx);
		ImageView openMoreOffView = (ImageView) activity
				.findViewById(R.id.btn_openmore_off);
		ImageView openMoreAppView = (ImageView) activity
				.findViewById(R.id.btn_openmore_app);
		ImageView openMoreSearchView = (ImageView) activity
				.findViewById(R.id.btn_openmore_search);
		ImageView openMoreToolView = (ImageView) activity
				.findViewById(R.id.btn_openmore_tool);

		ImageView openFeedbackView = (ImageView) activity
				.findViewById(R.id.btn_setting_feedback);
		ImageView clearCacheView = (ImageView) activity
				.findViewById(R.id.btn_clear_cache);
		ImageView openCityView = (ImageView) activity
				.findViewById(R.id.btn_city);
		ImageView shareView = (ImageView) activity
				.findViewById(R.id.btn_share);
		ImageView openAboutView = (ImageView) activity
				.findViewById(R.id.btn_about);

		// This view is bound to the market listener; the about page is opened from the btn_about
		// view.
		ImageView rateView = (ImageView) activity
				.findViewById(R.id.btn_setting_about);

		rateView.setOnClickListener(new SettingMarketListener(this));

		openMoreTxView.setOnClickListener(new SettingOpenMoreTxListener(this));
		openMoreOffView.setOnClickListener(new SettingOpenMoreOffListener(this));
		openMoreSearchView
				.setOnClickListener(new SettingOpenMoreSearchListener(this));
		openMoreAppView
				.setOnClickListener(new SettingOpenMoreAppListener(this));
		openMoreToolView
				.setOnClickListener(new SettingOpenMoreToolListener(this));

		openFeedbackView
				.setOnClickListener(new SettingOpenFeedbackListener(this));

		clearCacheView.setOnClickListener(new SettingClearCacheListener(this));

		openCityView.setOnClickListener(new SettingOpenCityListener(this));
		shareView.setOnClickListener(new SettingShareListener(this));
		openAboutView.setOnClickListener(new SettingOpenAboutListener(this));
	}

	/**
	 * A path that is neither a file nor a directory, such as one that does not exist, is left
	 * alone. Delete results are ignored, so a child that cannot be removed leaves its parent
	 * non-empty, and the parent's own delete then does not succeed.
	 */
	public static void deleteRecursively(File file) {
		// 递规的方式删除文件夹
		if (file.isFile()) {
			file.delete();// 直接删除文件
		} else if (file.isDirectory()) {
			File files[] = file.listFiles();// 声明目录下所有的文件 files[];

			// listFiles gives null when the directory cannot be listed; in that case only the
			// directory itself is tried.
			if (files == null || files.length == 0) {

				file.delete();// 删除目录本身

			} else {
				// Children go first: for a/b/c.txt, the order is c.txt, then b, then a.
				for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
					deleteRecursively(files[i]); // 把每个文件用这个方法进行迭代
				}
				file.delete();// 删除目录本身
			}
		}
	}

	@Override
	public void onBackPressed() {

		new AlertDialog.Builder(this)
				.setMessage("是否退出")
				.setPositiveButton("最小化", new MinimizeClickListener(this))
				.setNegativeButton("取消",
						new SettingDialogCancelListener(this))
				.setNeutralButton("退出", new SettingExitListener(this))
				.show();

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
