/*
 * Requests share details for the current article and opens the share flow. doInBackground first
 * writes the sharefrom and shareid preferences, then calls GetShareInfo with the article id.
 * onPostExecute chooses between a network-failure toast, AppUtils.shareSoftware fed from the info
 * object's title, content, url and picurl, and a toast of the server's msg.
 */
package cn.callevia.knowledge;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

class ShareInfoTask extends AsyncTask<String, Void, String> {
   final YunKnowledgeActivityInfo activityInfo;
   JSONObject result;
   ShareInfoTask(YunKnowledgeActivityInfo activityInfo) {
      this.activityInfo = activityInfo;
   }

   protected String doInBackground(String... params) {
      ApiClient client = new ApiClient(activityInfo.activity);
      UserDataPrefs prefs = new UserDataPrefs(activityInfo.activity);
      prefs.putString("A", "sharefrom");
      prefs.putString(activityInfo.aid, "shareid");

      try {
         // Any of the three caught exceptions leaves result null, which onPostExecute reports as a
         // network problem.
         result = client.getJson("GetShareInfo&from=Z&id=" + activityInfo.aid);
      } catch (ClientProtocolException e) {
         e.printStackTrace();
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      return null;
   }

   protected void onCancelled() {
      super.onCancelled();
   }

   protected void onPostExecute(String unused) {
      if(this.result == null) {
         AppUtils.showToast(this.activityInfo.activity, "分享失败您的网络状态似乎不太好");
      } else if(this.result.optInt("error") == 0) {
         JSONObject info = this.result.optJSONObject("info");
         AppUtils.shareSoftware(this.activityInfo.activity, info.optString("title"), info.optString("content"), info.optString("url"), info.optString("picurl"));
      } else {
         AppUtils.showToast(this.activityInfo.activity, this.result.optString("msg"));
      }
   }

   protected void onPreExecute() {
   }
}
