/*
 * Opens the city picker on tap. The shared mViewProvince wheel is first freed from the listener
 * left by the previous picker, and then loadCities sets the wheel up again.
 */
package cn.mitadex.music_dq;

import android.view.View;

class ActCityCityClickListener implements android.view.View.OnClickListener {
    final ActCityActivity activity;

    ActCityCityClickListener(ActCityActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Either field may be null if the wheel was never set up. The listener is detached before
        // the cities load.
        if(activity.mViewProvince != null && activity.listener != null)
        {
            activity.mViewProvince.removeChangingListener(activity.listener);
        }
        activity.loadCities();
    }
}
