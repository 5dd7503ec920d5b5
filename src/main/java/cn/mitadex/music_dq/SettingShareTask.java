/*
 * Fetches share info in the background with ApiClient's GetShareInfo request and keeps the JSON in
 * shareInfo. onPostExecute then reads that field on the UI thread. A null field shows a network
 * failure toast. An error value of 0 shares the title, url and picurl found under info, and any
 * other error value shows the reply's msg.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;

class SettingShareTask extends AsyncTask {
    final SettingActivity activity;
    JSONObject shareInfo;

    SettingShareTask(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    protected void showShareResult(final String result) {
        if (shareInfo == null) {
            AppUtils.showToast(activity.activity, "分享失败您的网络状态似乎不太好");
        } else if (shareInfo.optInt("error") == 0) {
            // When error is 0, info must be present; otherwise optJSONObject returns null and the
            // next call throws.
            final JSONObject info = shareInfo.optJSONObject("info");
            AppUtils.shareLink(activity.activity, info.optString("title"),
                    info.optString("url"), info.optString("picurl"));
        } else {
            AppUtils.showToast(activity.activity, shareInfo.optString("msg"));
        }
    }

    protected String fetchShareInfo(final String... p1) {
        final ApiClient apiClient = new ApiClient(activity.activity);
        try {
            // Each exception is only printed, which leaves shareInfo null so showShareResult takes
            // the failure branch.
            shareInfo = apiClient.request("GetShareInfo");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected Object doInBackground(final Object... params) {
        return this.fetchShareInfo((String[]) params);
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(final Object result) {
        this.showShareResult((String) result);
    }

    protected void onPreExecute() {
    }
}
