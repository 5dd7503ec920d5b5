/*
 * Dialog button handler that only cancels its dialog, which also runs any cancel listener set on
 * it.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ActivityViewInfoCancelListener implements DialogInterface.OnClickListener {
	final ActivityViewInfo info;
	
	ActivityViewInfoCancelListener(ActivityViewInfo info) {
		this.info = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
