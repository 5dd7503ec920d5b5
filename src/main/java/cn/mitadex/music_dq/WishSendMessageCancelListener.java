/*
 * Dialog button handler that cancels its own dialog; it needs no activity reference.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class WishSendMessageCancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
