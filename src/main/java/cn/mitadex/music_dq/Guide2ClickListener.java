/*
 * Moves the guide from its second screen to Guide3View on click, starting it through the outer
 * activity before finishing the current screen.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class Guide2ClickListener implements View.OnClickListener {
    final Guide2View outer;

    Guide2ClickListener(Guide2View guide2View) {
        this.outer = guide2View;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(this.outer.activity, Guide3View.class);
        this.outer.activity.startActivity(intent);
        this.outer.finish();
    }
}
