/*
 * Click listener that opens cymebexWebAcitivity from the cover image's context.
 * FLAG_ACTIVITY_NEW_TASK lets the start succeed even when that context is not an Activity, such as
 * an application context.
 */
package com.cymebex.download;

import android.content.Intent;
import android.view.View;

import com.cymebex.web.cymebexWebAcitivity;

class OpenWebClickListener implements View.OnClickListener {
    final CoverImageView view;

    OpenWebClickListener(CoverImageView coverImageView) {
        this.view = coverImageView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.view.getContext(), cymebexWebAcitivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.view.getContext().startActivity(intent);
    }
}
