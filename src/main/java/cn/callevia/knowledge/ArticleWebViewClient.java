/*
 * Routes every link tapped in the article WebView. The URL's last segment is taken as an id and
 * the segment before it as a type. The type picks a target screen, an external viewer, a download
 * prompt, a share, or a reload of the same WebView through YunKnowledgeActivityInfo.loadData.
 */
package cn.callevia.knowledge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.mitadex.music_dq.ActivityViewInfo;
import cn.mitadex.music_dq.AdvActivity;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

class ArticleWebViewClient extends WebViewClient {
   final ArticleLoadTask loader;
   ArticleWebViewClient(ArticleLoadTask loader) {
      this.loader = loader;
   }


   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // The last path segment is the id, the one before it selects the target
      int slashIndex = url.lastIndexOf("/");
      String id = url.substring(slashIndex + 1, url.length());
      // Example: ".../article/123" gives id "123" and type "article"; a URL with no slash gives
      // the whole URL as id and an empty type, and Math.max keeps substring from receiving -1.
      String parentPath = url.substring(0, Math.max(slashIndex, 0));
      String type = parentPath.substring(parentPath.lastIndexOf("/") + 1, parentPath.length());
      if(type.equals("article")) {
         Intent articleIntent = new Intent();
         articleIntent.putExtra("title", "");
         articleIntent.putExtra("aid", id);
         articleIntent.setClass(this.loader.activityInfo.activity, YunKnowledgeActivityInfo.class);
         this.loader.activityInfo.activity.startActivity(articleIntent);
      } else if(type.equals("activity")) {
         Intent activityIntent = new Intent();
         activityIntent.putExtra("title", "");
         activityIntent.putExtra("aid", id);
         activityIntent.setClass(this.loader.activityInfo.activity, ActivityViewInfo.class);
         this.loader.activityInfo.activity.startActivity(activityIntent);
      } else if(type.equals("adment3g")) {
         Intent advIntent = new Intent();
         advIntent.putExtra("title", "");
         advIntent.putExtra("aid", id);
         advIntent.setClass(this.loader.activityInfo.activity, AdvActivity.class);
         this.loader.activityInfo.activity.startActivity(advIntent);
      } else if(type.equals("adment")) {
         // The full URL, not just the id, is handed to the system viewer.
         Uri uri = Uri.parse(url);
         Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
         this.loader.activityInfo.activity.startActivity(viewIntent);
      } else {
         View dialogView;
         if(type.equals("appdown")) {
            dialogView = AppUtils.showTipView(this.loader.activityInfo.activity, "软件下载", "是否开始下载应用软件？", false);
            ((Button)dialogView.findViewById(R.id.confirm)).setOnClickListener(new DownloadClickListener(this, id, dialogView));
            ((Button)dialogView.findViewById(R.id.cancel)).setOnClickListener(new DownloadDismissClickListener(this, dialogView));
         } else if(type.equals("weekly")) {
            // Weekly links reuse the current screen: the flag and id are switched, the page is
            // blanked with a single space, then loadData fetches the new content.
            loader.activityInfo.isWeekly = true;
            loader.activityInfo.aid = id;
            loader.activityInfo.webView.loadDataWithBaseURL("about:blank", " ", "text/html", "utf-8", null);
            loader.activityInfo.loadData();
         } else if(url.length() != url.replace("musicbox:share", "").length()) {
            UserDataPrefs prefs = new UserDataPrefs(this.loader.activityInfo.activity);
            prefs.putString("", "sharefrom");
            prefs.putString("", "shareid");
            AppUtils.shareContent(this.loader.activityInfo.activity, "分享", url);
         } else if(url.length() != url.replace("tel:", "").length()) {
            Intent telIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            loader.activityInfo.activity.startActivity(telIntent);
         } else {
            // Any other URL is treated as a regular article id and loaded in place, so unknown
            // links never leave the screen.
            loader.activityInfo.isWeekly = false;
            loader.activityInfo.aid = id;
            loader.activityInfo.webView.loadDataWithBaseURL("about:blank", " ", "text/html", "utf-8", null);
            loader.activityInfo.loadData();
         }
      }

      // Returning true in every branch stops the WebView from navigating to the URL itself.
      return true;
   }
}
