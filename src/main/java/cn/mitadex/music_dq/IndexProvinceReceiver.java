/*
 * Broadcast receiver for IndexActivity that starts a new IndexAdvertTask when the intent's "msg"
 * extra is "province" or "adv", so either message refetches the ad.
 */
package cn.mitadex.music_dq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IndexProvinceReceiver extends BroadcastReceiver {
    final IndexActivity outer;

    IndexProvinceReceiver(IndexActivity indexActivity) {
        this.outer = indexActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Intents must carry a "msg" string extra, because both the extras and the string are
    	// dereferenced without checks.
    	if (intent.getExtras().getString("msg").equals("province")) {
		new IndexAdvertTask(this.outer).execute(new String[]{""});
	}
	if (intent.getExtras().getString("msg").equals("adv")) {
		new IndexAdvertTask(this.outer).execute(new String[]{""});
	}
    }
}
