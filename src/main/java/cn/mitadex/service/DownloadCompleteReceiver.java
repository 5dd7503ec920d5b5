package cn.mitadex.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {
	final DownAppService service;
	DownloadCompleteReceiver(DownAppService service){
		this.service = service;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
			long  id=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if(id==service.downloadId)
			{
			    if(service.downloadQuery.getStatus(service.downloadId)==DownloadManager.STATUS_SUCCESSFUL)
				{
			    	String apkPath =Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator + DownAppService.downloadDir
					+ File.separator +  DownAppService.downloadTitle;
					DownAppService.installApk(context,apkPath);
					service.reportDownload();
				}
			}
	}
}
