/*
 * Handles a tap on the splash image: it stops the pending skip, opens the target named in the
 * config response's screen_from and screen_art_id, then closes the splash screen.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.library.AppUtils;

class AdClickListener implements View.OnClickListener {

	final LogoConfigTask task;

	AdClickListener(LogoConfigTask task) {
		this.task = task;
	}

	public void onClick(View v) {
		// 停止跳转计划
		task.activity.handler.removeCallbacks(task.activity.skipRunnable);
		// 处理个性化跳转
		AppUtils.openByType(task.activity.activity, task.response.optString("screen_from"),
				task.response.optString("screen_art_id"), task.response);
		// 关闭本引导窗体
		task.activity.finish();
	}
};
