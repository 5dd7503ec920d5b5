/*
 * Wraps an ApiClient built for one activity and keeps the last method and extra given to
 * setParams, which every fetch or post then reuses. setParams must be called first, or nulls are
 * passed on to the client.
 */
package cn.taldabex.library;

import android.app.Activity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;

import cn.taldabex.model.Banner;

/**
 * A request set once with setParams (method token and extra, as for ApiClient.request) and then
 * sent in the form the screen needs.
 */
public class DataStore {
	private final ApiClient client;
	private String method;
	private String extra;

	public DataStore(Activity activity) {
		client = new ApiClient(activity);
	}

	public void setParams(String method, String extra) {
		this.method = method;
		this.extra = extra;
	}

	/** The answer as text, e.g. the about page's HTML. */
	public String fetchText() throws IOException, JSONException {
		client.request(method, extra);
		return client.getResultString();
	}

	/** Posts the request with its type (e.g. "fk", feedback) and answers the server's message. */
	public String post(String type) throws IOException, JSONException {
		// Sends one form field, type, as UTF-8 in a browser-compatible multipart body.
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		entity.addPart("type", new StringBody(type, Charset.forName("UTF-8")));
		// optString gives an empty string when the reply has no msg.
		return client.post(method, extra, entity).optString("msg");
	}

	public ArrayList<Banner> fetchList() throws IOException, JSONException {
		// The request fills the client, and the list is then read back from it.
		client.fetchItems(method, extra);
		return client.getItems();
	}

	/** The cached list of the last fetchList; null when none. */
	public ArrayList<Banner> readList() throws JSONException {
		return client.loadItems();
	}
}
