/*
 * Closes the download dialog by handing its view back to AppUtils.removeLoadingView. The host
 * activity is reached through the web view client's loader.
 */
package cn.callevia.knowledge;

import android.view.View;

import cn.taldabex.library.AppUtils;

/**
 * Cancel handler of the download dialog. It only removes the dialog view.
 */
class DownloadDismissClickListener implements View.OnClickListener {
   final ArticleWebViewClient owner;
   /**
    * The inflated dialog view given by the caller; it is the same view that removeLoadingView
    * removes.
    */
   private final View dialogView;
   DownloadDismissClickListener(ArticleWebViewClient owner, View dialogView) {
      this.owner = owner;
      this.dialogView = dialogView;
   }

   public void onClick(View view) {
      AppUtils.removeLoadingView(owner.loader.activityInfo.activity, dialogView);
   }
}
