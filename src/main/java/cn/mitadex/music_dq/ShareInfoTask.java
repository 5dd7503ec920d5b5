/*
 * Shares the current ad page. onPreExecute shows a loading mask and takes the article id saved
 * under share_aid, and the background step fetches GetShareInfo for that id. onPostExecute removes
 * the mask and opens the share flow with the reply's title, content and picture plus the WebView's
 * current URL. The reply travels in shareInfo, which stays null if the request or parsing failed.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

class ShareInfoTask extends AsyncTask<String, Void, String> {
    final AdvActivity activity;

    JSONObject shareInfo;
    private UserDataPrefs storage;
    View loadingView;

    ShareInfoTask(AdvActivity activity) {
        this.activity = activity;
    }

    protected String fetchShareInfo(String... params) {
        ApiClient client = new ApiClient(activity.activity);

        try {

            shareInfo = client.getJson("GetShareInfo&from=D&id=" + activity.articleId);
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
        return fetchShareInfo(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        loadingView = AppUtils.inflateLoadingView(activity.activity);
        storage = new UserDataPrefs(activity.activity);
        // This replaces the activity's shared articleId, so later tasks that read it see this
        // value.
        activity.articleId = storage.getString("share_aid");
    }

    @Override
    protected void onPostExecute(String response) {
        AppUtils.removeMaskView(activity.activity, loadingView);
        if (shareInfo != null) {
            // An error code of 0, or a missing error key, means success. Any other code makes the
            // task toast the server's msg.
            if (shareInfo.optInt("error") == 0) {
                try {
                    // getJSONObject throws if info is missing. The catch below only logs it, so
                    // the user sees nothing.
                    JSONObject info = shareInfo.getJSONObject("info");
                    AppUtils.shareSoftware(activity.activity,
                            info.optString("title"),
                            info.optString("content"),
                            activity.webView.getUrl(),
                            info.optString("picurl")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showToast(activity.activity, shareInfo.optString("msg"));
            }
        } else {
            // The toast means "share failed, your network seems poor".
            AppUtils.showToast(activity.activity, "分享失败您的网络状态似乎不太好");
        }
    }
}
