/*
 * Fetches the ad setup for the user's saved province and city on a background thread. It then
 * stores the reply's "info" object under the "advjson" preference and calls the album screen's
 * loadAD. fetchAd builds a multipart form and posts it to dq_GetAdment. The form holds province,
 * cityId, a fixed v of 0, and the channel read from the app's manifest meta-data. The reply
 * travels in the adInfo field, not in the AsyncTask result, which is always null. A failed request
 * leaves adInfo null, and onPostExecute then does nothing.
 */
package cn.mitadex.music_dq;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.UserDataPrefs;

class AdLoadTask extends AsyncTask<String, Void, String> {
    final AlbumInfoActivity activity;
    JSONObject adInfo;

    AdLoadTask(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    protected String fetchAd(String... params) {
        ApiClient client = new ApiClient(activity.activity);
        UserDataPrefs storage = new UserDataPrefs(activity.activity);
        // Both ids are sent as their decimal text; for example, a stored city of 110 goes out as
        // cityId=110.
        int province = storage.getInt("province");
        int city = storage.getInt("city");
        MultipartEntity requestEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        ApiClient api = new ApiClient(activity.activity);
        try {
            requestEntity.addPart("province", new StringBody(String.valueOf(province)));
            requestEntity.addPart("cityId", new StringBody(String.valueOf(city)));
            requestEntity.addPart("v", new StringBody("0"));
            ApplicationInfo ai = null;
            try {
                ai = activity.activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // GET_META_DATA makes the manifest's meta-data entries available here. String.valueOf
            // then turns a missing BaiduMobAd_CHANNEL entry into the text "null".
            String channel = ai.metaData.getString("BaiduMobAd_CHANNEL");
            requestEntity.addPart("channel", new StringBody(String.valueOf(channel)));
            adInfo = api.postJson("dq_GetAdment", requestEntity);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchAd(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(String response) {
        if (adInfo != null) {
            JSONObject detail = adInfo.optJSONObject("info");
            UserDataPrefs storage = new UserDataPrefs(activity.activity);
            storage.putJsonObject(detail, "advjson");
            activity.loadAD();
        }
    }
}
