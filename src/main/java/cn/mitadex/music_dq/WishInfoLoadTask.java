/*
 * Loads one wish's HTML from the server and renders it in the web view of WishInfoActivity.
 * onPreExecute clears the view's cache on the main thread. doInBackground posts the activity's
 * wishId as a multipart id field to wishgetid and keeps the JSON reply in the result field.
 * onPostExecute then dismisses the progress dialog and loads the reply's sHTML into the view with
 * JavaScript enabled.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;

class WishInfoLoadTask extends AsyncTask<String, Object, String> {
	final WishInfoActivity activity;
	/**
	 * Set only by a post that completes; it stays null after any caught exception, and
	 * showWishInfo then renders nothing.
	 */
	JSONObject result;

	WishInfoLoadTask(final WishInfoActivity activity) {
		this.activity = activity;
	}

	protected String fetchWishInfo(final String... params) {
		final ApiClient client = new ApiClient(activity.activity);
		try {
			final MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart("id",
					new StringBody(activity.wishId, Charset.forName("UTF-8")));
			// Protocol, JSON and I/O failures are only logged. The task still completes normally,
			// and onPostExecute runs with result still null.
			result = client.post("wishgetid", entity);
		} catch (final ClientProtocolException e) {
			e.printStackTrace();
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void showWishInfo(final String jsonStr) {
		activity.progressDialog.dismiss();
		if (result != null) {
			// A reply without sHTML gives optString's empty default, so a blank document loads
			// rather than an error.
			final String html = result.optString("sHTML");
			activity.webView.getSettings().setJavaScriptEnabled(true);
			// With about:blank as the base URL, relative links in the HTML have no server to
			// resolve against.
			activity.webView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8",
					null);
		}
	}

	@Override
	protected String doInBackground(final String... params) {
		return fetchWishInfo(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(final String result) {
		showWishInfo(result);
	}

	@Override
	protected void onPreExecute() {
		activity.webView.clearCache(true);
	}
}
