/*
 * Runs the banner fetch for KnowledgeFragment in three steps. onPreExecute resets bannerData on
 * the UI thread, and doInBackground posts an empty form to GetZSinfo and appends the kept flash
 * entries to bannerData. onPostExecute then shows or hides bannerPager and either calls showBanner
 * or rebuilds the banner. The parsed response is kept in a field so that onPostExecute can tell a
 * failed or empty request apart from one that returned only filtered-out entries.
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

/**
 * Fetches the knowledge home data and fills the fragment's bannerData from its "flash" array.
 */
class KnowledgeBannerLoadTask extends AsyncTask<String, Void, String> {
   /**
    * Stays null when the request throws; onPostExecute reads this field instead of the String
    * result, which is always null.
    */
   private JSONObject result;
   final KnowledgeFragment fragment;
   KnowledgeBannerLoadTask(KnowledgeFragment fragment) {
      this.fragment = fragment;
   }

   protected String doInBackground(String... params) {
      try {
         // No parts are added, so the request body is an empty multipart form in
         // browser-compatible mode.
         MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
         // Runs on the worker thread. A null or empty reply skips parsing and leaves bannerData
         // empty.
         this.result = this.fragment.dataManager.postJson("GetZSinfo", entity);
         if(this.result != null && this.result.length() != 0) {
            JSONArray flash = this.result.optJSONArray("flash");

            // Keep every banner entry whose source is not "T"
            for(int index = 0; flash != null && index < flash.length(); ++index) {
               // Each flash entry must be a JSON object, or optJSONObject returns null and this
               // line throws.
               if(!flash.optJSONObject(index).optString("f_from").equals("T")) {
                  // The loop bound keeps the index valid, so get cannot fail here.
                  fragment.bannerData.put(flash.get(index));
               }
            }
         }
      } catch (ClientProtocolException e) {
         e.printStackTrace();
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      // The return value carries nothing; all results pass through result and bannerData.
      return null;
   }

   protected void onPostExecute(String unused) {
      super.onPostExecute(unused);
      // A failed or empty response changes nothing, so the banner keeps its previous visibility.
      if(result != null && result.length() != 0) {
         // A non-empty reply with no kept entries still reaches the else branch below, so the
         // pager hides.
         if(fragment.bannerData != null && fragment.bannerData.length() != 0) {
            fragment.bannerPager.setVisibility(View.VISIBLE);
            if(fragment.bannerData.length() > 0) {
               // With initialLoad set the banner is shown via showBanner, otherwise it is built
               // from bannerData.
               if(fragment.initialLoad) {
                  fragment.showBanner();
               } else {
                  fragment.updateBanner(fragment.bannerData);
               }
            }
         } else {
            // Hidden when no flash entry survived the filter.
            fragment.bannerPager.setVisibility(View.GONE);
         }
      }

   }

   protected void onPreExecute() {
      super.onPreExecute();
      // bannerData is replaced on the UI thread before each load, so entries from an earlier run
      // are not added twice.
      fragment.bannerData = new JSONArray();
   }
}
