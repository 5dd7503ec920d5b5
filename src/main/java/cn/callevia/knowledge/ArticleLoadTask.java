/*
 * Fetches one article for YunKnowledgeActivityInfo and shows it in its WebView. doInBackground
 * posts the article id as a multipart "id" field to a weekly or regular endpoint, chosen by
 * isWeekly, and keeps the JSON reply in result; onPostExecute then renders the matching HTML field
 * and hands link taps to ArticleWebViewClient.
 */
package cn.callevia.knowledge;

import android.os.AsyncTask;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

class ArticleLoadTask extends AsyncTask<String, Void, String> {
   final YunKnowledgeActivityInfo activityInfo;
   JSONObject result;
   ArticleLoadTask(YunKnowledgeActivityInfo activityInfo) {
      this.activityInfo = activityInfo;
   }

   protected String doInBackground(String... params) {
      MultipartEntity entity = new MultipartEntity();

      try {
         entity.addPart("id", new StringBody(activityInfo.aid));
         if(this.activityInfo.isWeekly) {
            this.result = this.activityInfo.helper.postJson("GetWeeklyById", entity);
         } else {
            this.result = this.activityInfo.helper.postJson("GetZSInfoByIdNew", entity);
         }
      } catch (Exception e) {
         // On any failure result stays unset, so onPostExecute skips rendering but still installs
         // the link client.
         e.printStackTrace();
      }

      return null;
   }

   protected void onCancelled() {
      super.onCancelled();
   }

   protected void onPostExecute(String unused) {
      // A null or empty reply leaves the page as it was; weekly replies carry the markup under
      // html, others under sHTML.
      if(this.result != null && this.result.length() != 0) {
         if(this.activityInfo.isWeekly) {
            this.activityInfo.webView.loadDataWithBaseURL("about:blank", this.result.optString("html"), "text/html", "utf-8", null);
         } else {
            this.activityInfo.webView.loadDataWithBaseURL("about:blank", this.result.optString("sHTML"), "text/html", "utf-8", null);
         }
      }

      this.activityInfo.webView.setWebViewClient(new ArticleWebViewClient(this));
   }

   protected void onPreExecute() {
   }
}
