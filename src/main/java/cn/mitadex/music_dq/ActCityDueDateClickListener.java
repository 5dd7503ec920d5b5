/*
 * Opens the birth-date picker on tap. The shared mViewProvince wheel is first freed from the
 * previous picker's listener, and then loadBirthDate builds the date wheels.
 */
package cn.mitadex.music_dq;

import android.view.View;

class ActCityDueDateClickListener implements android.view.View.OnClickListener {
    final ActCityActivity activity;

    ActCityDueDateClickListener(ActCityActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Either field may be null if the wheel was never set up. The listener is detached before
        // the birth date loads.
        if(activity.mViewProvince != null && activity.listener != null)
        {
            activity.mViewProvince.removeChangingListener(activity.listener);
        }
        activity.loadBirthDate();
    }
}
