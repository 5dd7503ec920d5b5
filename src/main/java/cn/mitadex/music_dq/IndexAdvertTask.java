/*
 * Fetches ad data for IndexActivity off the UI thread. doInBackground reads the saved province and
 * city. It builds a browser-compatible multipart form from them, a fixed "v" of "0" and the
 * channel from the app's manifest meta-data, then posts it to "dq_GetAdment" through ApiClient.
 * The JSON reply is kept in result. onPostExecute runs on the UI thread, stores the reply's "info"
 * object under "advjson" and asks the activity to load the ad. Protocol, JSON or IO failures are
 * only printed, which leaves result null so nothing is saved.
 */
package cn.mitadex.music_dq;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.UserDataPrefs;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

class IndexAdvertTask extends AsyncTask<String, String, String> {
    /**
     * Written by the background post and read in onPostExecute; it stays null when the post fails.
     */
    JSONObject result;
    final IndexActivity outer;

    IndexAdvertTask(IndexActivity indexActivity) {
        this.outer = indexActivity;
    }

    @Override
    protected String doInBackground(String[] paramArrayOfString) {
        UserDataPrefs prefs = new UserDataPrefs(this.outer.activity);
        int province = prefs.getInt("province");
        int city = prefs.getInt("city");
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        ApiClient client = new ApiClient(this.outer.activity);
        try {
            String channel;
            // Province and city go out as decimal strings; e.g. a saved city of 12 is sent as
            // "12".
            entity.addPart("province", new StringBody(String.valueOf(province)));
            entity.addPart("cityId", new StringBody(String.valueOf(city)));
            entity.addPart("v", new StringBody("0"));
            ApplicationInfo appInfo;
            try {
                // Without GET_META_DATA, metaData would be null.
                appInfo = this.outer.activity.getPackageManager().getApplicationInfo(outer.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appInfo = null;
            }
            channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
            entity.addPart("channel", new StringBody(String.valueOf(channel)));
            this.result = client.post("dq_GetAdment", entity);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The return value is not used; the outcome travels through result instead.
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String paramString) {
        if (this.result != null) {
            JSONObject info = this.result.optJSONObject("info");
            UserDataPrefs prefs = new UserDataPrefs(this.outer.activity);
            prefs.putJsonObject(info, "advjson");
            this.outer.loadAd();
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
