/*
 * Save handler for the city and due-date screen. It hides the message area, then checks the
 * province, the city, the day text and that the due date is not before today, stopping at the
 * first failure with a message or toast. When every check passes it stores the choices in user
 * preferences, triggers an update check on the main screen, broadcasts a province change and
 * closes the screen.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

class ActCitySaveListener implements View.OnClickListener {
    final ActCityActivity activity;

    ActCitySaveListener(final ActCityActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        final LinearLayout layoutMessage = (LinearLayout) activity.mActivity.findViewById(R.id.layout_message);
        layoutMessage.setVisibility(View.GONE);

        // A zero id means nothing has been picked yet. The checks run in order, so only the first
        // missing field is reported: with no province chosen, the city and date are not checked.
        if (activity.parentId == 0) {
            AppUtils.showMessage(activity.mActivity, "请选择省份");
            return;
        }
        if (activity.cityId == 0) {
            AppUtils.showMessage(activity.mActivity, "请选择城市");
            return;
        }
        if (activity.inputDay.getText().toString().length() == 0) {
            AppUtils.showMessage(activity.mActivity, "请选择预产期");
            return;
        }
        // the due date must not lie before today
        if (AppUtils.getDaysBetween(AppUtils.formatTimestamp(System.currentTimeMillis()),
                activity.formatDueDate(activity.inputDay.getText().toString())) < 0L) {
            AppUtils.showToast(activity.mActivity, "您的预产期应该大于等于今天，请重新设置！！！");
            return;
        }
        // The province and city labels are read from the inputYear and inputMonth views, while the
        // numeric ids come from parentId and cityId.
        final UserDataPrefs prefs = new UserDataPrefs(activity.mActivity);
        prefs.putInt(activity.parentId, "province");
        prefs.putInt(activity.cityId, "city");
        prefs.putString(activity.inputYear.getText().toString(), "provinceText");
        prefs.putString(activity.inputMonth.getText().toString(), "cityText");
        // The stored due date is built from year, month and day, not from the inputDay text
        // checked above.
        final String dueDate = activity.year + "-" + activity.month + "-" + activity.day;
        prefs.putString(dueDate, "bithdayText");

        final Intent intent = new Intent();
        intent.setAction("cn.mitadex.music_dq");
        intent.putExtra("msg", "province");
        // MainActivity.instance is null when that screen is not alive, and then the update check
        // is skipped while the broadcast still goes out.
        if (MainActivity.instance != null) MainActivity.instance.checkUpdates();
        activity.mActivity.sendBroadcast(intent);

        activity.mActivity.finish();
    }
}
