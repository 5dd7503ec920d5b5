package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class Guide2ClickListener implements View.OnClickListener {
    final Guide2View activity;

    Guide2ClickListener(Guide2View activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, Guide3View.class);
        this.activity.activity.startActivity(intent);
        // Same hand-off as the first page: start the next guide page, then close this one.
        this.activity.finish();
    }
}
