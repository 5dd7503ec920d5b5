/*
 * Confirm button of the province picker. It hides the picker and defaults to the first province
 * when parentId is still 0. It clears the city text and cityId, so a city has to be picked again
 * for this province, and then frees and resets mViewProvince.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

class ActCityProvinceConfirmListener implements View.OnClickListener {
	final ActCityActivity activity;
	private final LinearLayout pickerLayout;
	private final String[] cityNames;
	private final String[] cityCodes;

	ActCityProvinceConfirmListener(final ActCityActivity activity, final LinearLayout pickerLayout,
			final String[] cityNames, final String[] cityCodes) {
		this.activity = activity;
		this.pickerLayout = pickerLayout;
		this.cityNames = cityNames;
		this.cityCodes = cityCodes;
	}

	@Override
	public void onClick(final View v) {
		pickerLayout.setVisibility(View.GONE);
		if (activity.parentId == 0) {
			activity.inputYear.setText(cityNames[0]);
			// The first code must parse as an int, or NumberFormatException is thrown.
			activity.parentId = Integer.parseInt(cityCodes[0]);
		}
		activity.inputMonth.setText("");
		activity.cityId = 0;
		// The listener is removed before setCurrentItem(0), so the reset cannot overwrite the
		// province just chosen.
		activity.mViewProvince.removeChangingListener(activity.listener);
		activity.mViewProvince.setCurrentItem(0);
	}
}
