/*
 * Fetches the page for the ad screen's articleId and shows it in that screen's WebView. In
 * app-download mode it asks GetAppDownHtml for HTML and renders it inline. Otherwise it posts to
 * GetAdById and loads the returned f_url; on API 17 and up it also attaches a JavaScript file
 * bridge for pages on the backend's host. The reply travels in pageInfo; any request or parse
 * error leaves it null, and then only the progress dialog is dismissed.
 */
package cn.mitadex.music_dq;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;

class LoadPageTask extends AsyncTask<String, Void, String> {
    final AdvActivity activity;
    JSONObject pageInfo;

    LoadPageTask(AdvActivity activity) {
        this.activity = activity;
    }

    protected String fetchPageData(String... params) {
        ApiClient client = new ApiClient(activity.activity);
        try {
            MultipartEntity requestEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The id goes out as a UTF-8 form field in both modes. For the download page it is
            // also appended to the method string.
            requestEntity.addPart("id", new StringBody(activity.articleId, Charset.forName("UTF-8")));
            if (activity.appDownload) {
                pageInfo = client.submitJson("GetAppDownHtml&id=" + activity.articleId, requestEntity);
            } else {

                pageInfo = client.postJson("GetAdById", requestEntity);
            }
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
        return fetchPageData(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        // clearCache(true) also deletes cached files on disk, so the page is fetched fresh.
        activity.webView.clearCache(true);
    }

    @Override
    protected void onPostExecute(String response) {
        activity.progressDialog.dismiss();
        if (pageInfo != null) {
            if (activity.appDownload) {
                String html = pageInfo.optString("sHTML");
                activity.webView.setDownloadListener(new AppDownloadListener(LoadPageTask.this));
                // With about:blank as the base URL, relative links in the HTML have no server to
                // resolve against.
                activity.webView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
            } else {
                JSONObject adInfo = pageInfo.optJSONObject("info");
                if (adInfo == null) {
                    AppUtils.showMessage(activity.activity, "返回数据为空");
                    return;
                }
                String url = adInfo.optString("f_url");
                activity.webView.setDownloadListener(new FileDownloadListener(LoadPageTask.this));
                activity.webView.setWebViewClient(new ShareUrlClient(LoadPageTask.this));
                activity.webView.loadUrl(url);
                // The file bridge goes only to the app's own pages (its backend's host and port), and
                // only where @JavascriptInterface keeps a page to the marked methods (API 17 and up).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Uri.parse(activity.getString(R.string.api_base_url)).getAuthority().equals(Uri.parse(url).getAuthority())) {
                    activity.webView.addJavascriptInterface(new JsFileBridge(activity, activity.activity), "MusicChooseImages");
                }
            }
            // This is set after both branches, so it replaces the ShareUrlClient set above. It
            // then handles link clicks for every page this task loads, and the chrome client below
            // receives this task too.
            activity.webView.setWebViewClient(new AdLinkClient(LoadPageTask.this));
            activity.webView.setWebChromeClient(new ProgressChromeClient(LoadPageTask.this));
        }
    }
}
