/*
 * Click handler that builds a new ShareInfoTask for the AdvActivity on each click, because an
 * AsyncTask instance can execute only once.
 */
package cn.mitadex.music_dq;

import android.view.View;

class AdvTaskClickListener implements View.OnClickListener {

	final AdvActivity activity;

	AdvTaskClickListener(AdvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareInfoTask shareInfoTask = new ShareInfoTask(this.activity);
		shareInfoTask.execute("");
	}

}
