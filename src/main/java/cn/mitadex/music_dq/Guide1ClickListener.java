package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class Guide1ClickListener implements View.OnClickListener {
    final Guide1View activity;

    Guide1ClickListener(Guide1View activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, Guide2View.class);
        this.activity.startActivity(intent);
        // finish() removes this page from the back stack, so Back from the next guide does not
        // return here.
        this.activity.finish();
    }
}
