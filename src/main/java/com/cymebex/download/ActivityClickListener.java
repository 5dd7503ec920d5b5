/*
 * Click listener that hands every tap on its view to the BaseActivity's goBack, whichever view was
 * tapped.
 */
package com.cymebex.download;

import android.view.View;

import com.cymebex.web.BaseActivity;

public class ActivityClickListener implements View.OnClickListener {

    final BaseActivity activity;

    public ActivityClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }

}
