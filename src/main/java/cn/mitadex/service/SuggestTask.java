/*
 * Background task that sends a feedback text with ApiClient's Suggest request, with from=2 and the
 * text URL-encoded as content. The result is ignored, request errors are swallowed, and onResult
 * does nothing, so the caller gets no success signal. Run it with one String; only the first is
 * used.
 */
package cn.mitadex.service;

import android.os.AsyncTask;

import cn.taldabex.library.ApiClient;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class SuggestTask extends AsyncTask {
    final PlayerService service;


    SuggestTask(PlayerService service) {
        this.service = service;
    }

    protected String sendSuggest(String... suggests) {
        String suggest = suggests[0];
        ApiClient client = new ApiClient(PlayerService.instance);
        try {
            // URLEncoder turns spaces into '+' and escapes reserved characters, e.g. "a b&c"
            // becomes "a+b%26c", so the text cannot break the query string.
            client.request("Suggest&mail=feedback@service.example&content=" + URLEncoder.encode(suggest) + "&from=2", "NO");

        } catch (ClientProtocolException ex) {

        } catch (JSONException | IOException ex) {

        }

        return null;
    }

    protected void onResult(String cai) {

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendSuggest((String[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((String) result);
    }

    @Override
    protected void onPreExecute() {
    }

}
