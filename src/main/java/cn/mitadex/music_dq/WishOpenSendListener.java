/*
 * Click handler that opens WishSendActivity through an explicit intent that carries no extras.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class WishOpenSendListener implements View.OnClickListener {
	final WishView view;
	
	WishOpenSendListener(WishView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.view.activity, WishSendActivity.class);
        this.view.activity.startActivity(intent);
	}
}
