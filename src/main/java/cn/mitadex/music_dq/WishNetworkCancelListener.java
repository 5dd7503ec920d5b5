/*
 * Dialog button handler that only cancels its dialog; it neither retries nor changes the view.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class WishNetworkCancelListener implements DialogInterface.OnClickListener {
	final WishView view;

	WishNetworkCancelListener(WishView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
