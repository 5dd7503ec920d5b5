package cn.mitadex.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

import cn.taldabex.download.DownloadQuery;
import cn.taldabex.library.UserDataPrefs;

/**
 * Downloads an app (msg DOWNLOAD with its id) or an update of this app (msg UPDATE with url and
 * name) through the platform DownloadManager and opens the installer when the file is complete.
 */
public class DownAppService extends Service {
	static String downloadUrl;
	static String downloadTitle;
	static String downloadIconUrl;
	static String downloadDir = Environment.DIRECTORY_DOWNLOADS;
	Context service;
	String pendingAppId;
	UserDataPrefs prefs;
	long downloadId = -1;
	DownloadQuery downloadQuery;
	private DownloadManager manager;
	private CommandReceiver commandReceiver;
	private DownloadCompleteReceiver completeReceiver;

	/** Looks the app up on the server (AppInfoTask), which then enqueues its download. */
	void startDownload(String id) {
		pendingAppId = id;
		new AppInfoTask(this).execute();
	}

	void startDownloadNamed(String url, String name) {
		pendingAppId = null;
		downloadUrl = url;
		downloadTitle = name;
		enqueueDownload();
	}

	/** Downloads downloadUrl to <external storage>/downloadDir/downloadTitle. */
	void enqueueDownload() {
		new File(Environment.getExternalStoragePublicDirectory(downloadDir), downloadTitle).delete();
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setTitle(downloadTitle);
		request.setDestinationInExternalPublicDir(downloadDir, downloadTitle);
		downloadId = manager.enqueue(request);
	}

	/** Reports a finished app download to the server (not for updates, which have no app id). */
	void reportDownload() {
		if (pendingAppId != null)
			new SetDownloadTask(this).execute();
	}

	static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		service = this;
		prefs = new UserDataPrefs(this);
		manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		downloadQuery = new DownloadQuery(manager);
		commandReceiver = new CommandReceiver(this);
		registerReceiver(commandReceiver, new IntentFilter("cn.mitadex.service"));
		completeReceiver = new DownloadCompleteReceiver(this);
		registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/** A command sent with the start itself (AppUpdater) runs as a broadcast one would. */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("msg"))
			commandReceiver.onReceive(this, intent);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(commandReceiver);
		unregisterReceiver(completeReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
