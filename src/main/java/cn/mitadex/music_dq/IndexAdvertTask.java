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

/**
 * Fetches ads for the saved province and city on a worker thread and caches them for the activity.
 */
class IndexAdvertTask extends AsyncTask<String, String, String> {
    JSONObject result;
    final IndexActivity outer;

    IndexAdvertTask(IndexActivity indexActivity) {
        this.outer = indexActivity;
    }

    @Override
    protected String doInBackground(String[] paramArrayOfString) {
        ApiClient localApiClient = new ApiClient(this.outer.activity);
        UserDataPrefs localUserDataPrefs = new UserDataPrefs(this.outer.activity);
        int i = localUserDataPrefs.getInt("province");
        int j = localUserDataPrefs.getInt("city");
        MultipartEntity localMultipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        ApiClient localApiClient2 = new ApiClient(this.outer.activity);
        try {
            String str5;
            // Province and city ids go out as decimal text, so 12 becomes "12". "v" is always "0".
            localMultipartEntity.addPart("province", new StringBody(new StringBuilder(String.valueOf(i)).toString()));
            localMultipartEntity.addPart("cityId", new StringBody(new StringBuilder(String.valueOf(j)).toString()));
            localMultipartEntity.addPart("v", new StringBody("0"));
            ApplicationInfo localApplicationInfo;
            try {
                // Without GET_META_DATA, metaData would be null.
                localApplicationInfo = this.outer.activity.getPackageManager().getApplicationInfo(outer.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                localNameNotFoundException.printStackTrace();
                localApplicationInfo = null;
            }
            // The channel comes from the manifest meta-data key BaiduMobAd_CHANNEL. String.valueOf
            // turns a missing value into the text "null".
            str5 = localApplicationInfo.metaData.getString("BaiduMobAd_CHANNEL");
            localMultipartEntity.addPart("channel", new StringBody(new StringBuilder(String.valueOf(str5)).toString()));
            this.result = localApiClient2.post("dq_GetAdment", localMultipartEntity);
        } catch (ClientProtocolException localClientProtocolException) {
            localClientProtocolException.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String paramString) {
        if (this.result != null) {
            // Only the "info" object is stored, under "advjson", and it is written before loadAd()
            // runs. optJSONObject gives null when "info" is missing.
            JSONObject localJSONObject = this.result.optJSONObject("info");
            UserDataPrefs localUserDataPrefs = new UserDataPrefs(this.outer.activity);
            localUserDataPrefs.putJsonObject(localJSONObject, "advjson");
            this.outer.loadAd();
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
