package com.cymebex.download;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    ImageView arrowView;
    TextView titleView;

    GroupViewHolder() {
    }
}
