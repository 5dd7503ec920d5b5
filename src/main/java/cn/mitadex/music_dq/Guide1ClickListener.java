/*
 * Moves the guide from its first screen to Guide2View on click, starting the next screen and then
 * finishing this one so it leaves the back stack.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class Guide1ClickListener implements View.OnClickListener {
    final Guide1View outer;

    Guide1ClickListener(Guide1View guide1View) {
        this.outer = guide1View;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(this.outer.activity, Guide2View.class);
        this.outer.startActivity(intent);
        this.outer.finish();
    }
}
