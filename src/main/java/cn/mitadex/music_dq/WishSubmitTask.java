package cn.mitadex.music_dq;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.MultipartEntity;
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
	protected String doInBackground(String... urls) {
		return submitWish(urls);
	}
	
	/**
	 * urls[0] is appended raw after the "&", so it must already be an encoded query string. At
	 * least one argument is required.
	 */
	protected String submitWish(String... urls) {
		ApiClient api = new ApiClient(this.activity.activity);
		try {
			// makes the checked exceptions caught below catchable
			if (false) {
				throw (JSONException) null;
			}
			if (false) {
				throw (IOException) null;
			}
			this.result = api.postJson("wishwrite&" + urls[0], (MultipartEntity) null);
		} catch (ClientProtocolException deprecated) {
			deprecated.printStackTrace();
		} catch (JSONException jexcept) {
			jexcept.printStackTrace();
		} catch (IOException jexcept) {
			jexcept.printStackTrace();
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
	
	protected void showSubmitResult(String result) {
		this.activity.progressDialog.dismiss();
		if(this.result != null) {
			String messageText = this.result.optString("msg");
			// optInt yields 0 when "error" is absent, so such a reply counts as success.
			int resultCode = this.result.optInt("error");
			// The server message is shown whatever the code; the fields are cleared only on 0.
			WishSendActivity.showMessageDialog(this.activity.activity, messageText);
			if(resultCode == 0) {
				this.activity.nameInput.setText("");
				this.activity.phoneInput.setText("");
				this.activity.startDateView.setText("");
				this.activity.endDateView.setText("");
				this.activity.addressInput.setText("");
				this.activity.selectedType = null;
			}
		}
	}
}
