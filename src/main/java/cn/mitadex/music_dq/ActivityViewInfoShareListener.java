/*
 * Click handler that starts a new ActivityViewShareInfoTask on each click, since an AsyncTask
 * instance can run only once.
 */
package cn.mitadex.music_dq;

import android.view.View;

class ActivityViewInfoShareListener implements View.OnClickListener {
	final ActivityViewInfo info;
	
	ActivityViewInfoShareListener(ActivityViewInfo info) {
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		new ActivityViewShareInfoTask(this.info).execute(new String[] { "" });
	}
}
