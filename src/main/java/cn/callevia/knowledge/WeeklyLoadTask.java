/*
 * Loads the week-by-week list for ZQBFragment. onPreExecute shows loadingView and creates the
 * ApiClient that doInBackground depends on, so that order must hold. doInBackground posts to
 * GetWeekly0428, and onPostExecute combines the reply into weeklyList and builds the adapter.
 */
package cn.callevia.knowledge;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;

class WeeklyLoadTask extends AsyncTask<String, Void, String> {
   private ApiClient client;
   private JSONObject result;
   final ZQBFragment fragment;

   WeeklyLoadTask(ZQBFragment fragment){
      this.fragment = fragment;
   }

   protected String doInBackground(String... params) {
      // No parts are added; the request body is an empty browser-compatible multipart form.
      MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

      try {
         this.result = this.client.postJson("GetWeekly0428", entity);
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
      // The spinner is hidden on cancel just as on completion.
      this.fragment.loadingView.setVisibility(View.GONE);
   }

   protected void onPostExecute(String unused) {
      super.onPostExecute(unused);
      this.fragment.loadingView.setVisibility(View.GONE);
      if(this.result == null) {
         return;
      }
      // The info value is read as groups at indexes 0, 1 and 2, combined by mergeJsonArrays: first
      // 0 with 1, then that result with 2.
      this.fragment.weeklyList = this.result.optJSONArray("info");
      // A missing or empty info array leaves weeklyList as it came back, and initAdapter is not
      // called.
      if(this.fragment.weeklyList != null && this.fragment.weeklyList.length() != 0) {
         JSONArray merged = AllKnowledgeActivity.mergeJsonArrays(this.fragment.weeklyList.optJSONArray(0), this.fragment.weeklyList.optJSONArray(1));
         this.fragment.weeklyList = AllKnowledgeActivity.mergeJsonArrays(merged, this.fragment.weeklyList.optJSONArray(2));
         this.fragment.initAdapter();
      }

   }

   protected void onPreExecute() {
      super.onPreExecute();
      this.fragment.loadingView.setVisibility(View.VISIBLE);
      this.client = new ApiClient(this.fragment.getActivity());
   }
}
