package cn.mitadex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.taldabex.library.AppUtils;

class CommandReceiver extends BroadcastReceiver {
	final DownAppService service;

	CommandReceiver(DownAppService service) {
		this.service = service;
	}

 	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getExtras().getString("msg");
		if (msg.equals("DOWNLOAD")) {
			service.startDownload(intent.getExtras().getString("id"));
			AppUtils.showToast(service.service, "正在准备下载文件");

		} else if (msg.equals("UPDATE")) {
			service.startDownloadNamed(intent.getExtras().getString("url"), intent
					.getExtras().getString("name"));
			AppUtils.showToast(service.service, "正在准备下载文件");
		}
	}

}
