/*
 * Reloads the album screen's ad when a broadcast arrives whose msg extra is "province" or "adv";
 * either one starts a new AdLoadTask.
 */
package cn.mitadex.music_dq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {
    final AlbumInfoActivity activity;

    ReloadReceiver(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras().getString("msg").equals("province")) {
            // A new task is created for each message, since an AsyncTask runs only once.
            new AdLoadTask(activity).execute("");
        }
        if (intent.getExtras().getString("msg").equals("adv")) {
            new AdLoadTask(activity).execute("");
        }
    }
}
