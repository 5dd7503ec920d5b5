/*
 * Submits a wish. The background step posts "wishwrite&" plus the query string and keeps the JSON
 * reply in result. The UI-thread step closes the progress dialog, shows the reply's "msg" and
 * clears the form on success. A failure is only printed and leaves result null, so then only the
 * dialog closes.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;

class WishSubmitTask extends AsyncTask<String, String, String> {
	final WishSendActivity activity;
	
	JSONObject result;
	
	WishSubmitTask(WishSendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(String... params) {
		return submitWish(params);
	}
	
	/**
	 * params[0] is appended raw after the "&", so it must already be an encoded query string. At
	 * least one argument is required.
	 */
	protected String submitWish(String... params) {
		ApiClient api = new ApiClient(this.activity.activity);
		try {
			this.result = api.postJson("wishwrite&" + params[0], null);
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
	protected void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected void onPostExecute(String result) {
		showSubmitResult(result);
	}
	
	/**
	 * The parameter result is always null; this.result holds the reply.
	 */
	protected void showSubmitResult(String result) {
		this.activity.progressDialog.dismiss();
		if(this.result != null) {
			String messageText = this.result.optString("msg");
			// optInt gives 0 when "error" is absent, so a reply without that key counts as success
			// and clears the form.
			int resultCode = this.result.optInt("error");
			WishSendActivity.showMessageDialog(this.activity.activity, messageText);
			if(resultCode == 0) {
				this.activity.nameInput.setText("");
				this.activity.phoneInput.setText("");
				this.activity.typeView.setText("");
				this.activity.subtypeView.setText("");
				this.activity.contentInput.setText("");
				// Setting selectedType back to null makes the next type-picker confirm fall back
				// to the first type.
				this.activity.selectedType = null;
			}
		}
	}
}
