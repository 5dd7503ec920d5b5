/*
 * Stops the large banner when its close button is tapped.
 */
package com.cymebex.download;

import android.view.View;

import com.cymebex.banner.cymebexBanner;

public class CloseClickListener implements View.OnClickListener {

    final cymebexBanner banner;

    public CloseClickListener(cymebexBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // Hides the banner and cancels the pending rotation message.
        this.banner.stopBanner();
    }

}
