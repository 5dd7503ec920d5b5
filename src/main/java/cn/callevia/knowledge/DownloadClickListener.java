package cn.callevia.knowledge;

import android.content.Intent;
import android.view.View;

import cn.mitadex.service.DownAppService;
import cn.taldabex.library.AppUtils;

/**
 * Confirm handler of the app-download dialog. It makes sure the download service runs, then
 * broadcasts the request.
 */
class DownloadClickListener implements View.OnClickListener {
   final ArticleWebViewClient owner;
   private final String appId;
   private final View dialogView;
DownloadClickListener(ArticleWebViewClient owner, String appId, View dialogView) {
   this.owner = owner;
   this.appId = appId;
   this.dialogView = dialogView;
}

public void onClick(View view) {
   // The service is started only when not already running, with the command, since it has no
   // receiver yet. The broadcast below is sent in both cases and carries the id.
   if(!AppUtils.isServiceRunning(this.owner.loader.activityInfo.activity, "cn.mitadex.service.DownAppService")) {
      Intent serviceIntent = new Intent();
      serviceIntent.setClass(this.owner.loader.activityInfo.activity, DownAppService.class);
      serviceIntent.putExtra("msg", "DOWNLOAD");
      serviceIntent.putExtra("id", this.appId);
      this.owner.loader.activityInfo.startService(serviceIntent);
   }

   Intent broadcastIntent = new Intent();
   broadcastIntent.setAction("cn.mitadex.service");
   broadcastIntent.putExtra("msg", "DOWNLOAD");
   broadcastIntent.putExtra("id", this.appId);
   this.owner.loader.activityInfo.activity.sendBroadcast(broadcastIntent);
   // The dialog is removed only after the request has been broadcast.
   AppUtils.removeLoadingView(this.owner.loader.activityInfo.activity, this.dialogView);
}
}
