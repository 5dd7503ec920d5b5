/*
 * Province wheel. While provinceMode is on, each move writes the province name into inputYear and
 * its code into parentId; the province confirm listener checks parentId against 0.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

/**
 * 省份滚轮监听器
 */
class ActCityProvinceWheelListener implements OnWheelChangedListener {

    final ActCityActivity actCityActivity;
    private final String[] cityNames;
    private final String[] cityCodes;

    ActCityProvinceWheelListener(ActCityActivity actCityActivity, String[] cityNames, String[] cityCodes) {
        this.actCityActivity = actCityActivity;
        this.cityNames = cityNames;
        this.cityCodes = cityCodes;
    }

    /**
     * Acts only while provinceMode is set. cityNames and cityCodes must be index-aligned, and a
     * code that is not numeric throws NumberFormatException.
     */
    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        if (actCityActivity.provinceMode) {
            actCityActivity.inputYear.setText(cityNames[newValue]);
            // parentId stays 0 until the wheel first moves, and that value is how the confirm
            // listener detects that nothing was chosen.
            actCityActivity.parentId = Integer.parseInt(cityCodes[newValue]);
        }
    }
}
