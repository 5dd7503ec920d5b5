/*
 * Opens the province picker on tap. Any listener left on the shared mViewProvince wheel is removed
 * first, and then loadProvinces sets the wheel up again.
 */
package cn.mitadex.music_dq;

import android.view.View;

class ActCityProvinceClickListener implements View.OnClickListener {

	final ActCityActivity activity;

	ActCityProvinceClickListener(ActCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mViewProvince != null && activity.listener != null)
			activity.mViewProvince.removeChangingListener(activity.listener);
		activity.loadProvinces();
	}

}
