/*
 * Runs at most one background download per key. start checks the target file and a process-wide
 * set of started keys under one lock, then gives the URL to a new thread. That thread streams the
 * package into a .part file and renames it into place.
 */
package cn.taldabex.library;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches the app package that the server config names (appdown_key, appdown_url) in the
 * background, into amanda/app/&lt;key&gt;.apk. start() runs on every track start, so it does nothing
 * once that file exists or a download for the key was started in this process.
 */
public class AppDownloader {

	/**
	 * Shared by all instances. A key stays here even after a failed download, so it is not retried
	 * until the process restarts.
	 */
	private static final Set<String> startedKeys = new HashSet<String>();

	private final Context context;
	private final String key, url;

	public AppDownloader(Context context, String key, String url) {
		this.context = context;
		this.key = key;
		this.url = url;
	}

	public void start() {
		final File target = new File(AppUtils.appDir(context) + "app/" + key + ".apk");
		synchronized (startedKeys) {
			// add returns false for a key already present, so two starts for the same key download
			// only once.
			if (target.exists() || !startedKeys.add(key)) {
				return;
			}
		}
		new Thread() {
			public void run() {
				download(target);
			}
		}.start();
	}

	/** Writes to a .part file first, so an interrupted download never counts as done. */
	private void download(File target) {
		File part = new File(target.getPath() + ".part");
		HttpURLConnection connection = null;
		try {
			target.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5 * 1000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[4096];
				int length;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
			} finally {
				in.close();
				out.close();
			}
			part.renameTo(target);
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the half-written part so the next attempt starts from nothing.
			part.delete();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
