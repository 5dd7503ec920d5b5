package cn.mitadex.music_dq;

import android.view.View;

class ActCityClickListener implements View.OnClickListener {

	final ActCityActivity activity;

	ActCityClickListener(ActCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.yearWheel != null && activity.wheelListener != null)
			activity.yearWheel.removeChangingListener(activity.wheelListener);
		activity.loadProvinces();
	}

}
