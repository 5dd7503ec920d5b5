package cn.mitadex.service;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import cn.taldabex.library.ApiClient;

class SetDownloadTask extends AsyncTask<String, Void, Void> {
	final DownAppService service;
	SetDownloadTask(DownAppService service){
		this.service = service;
	}

	@Override
	protected Void doInBackground(String... arg0) {
		ApiClient client = new ApiClient(service.service);
		try {
			client.requestById("AppSetDownById", service.pendingAppId);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
