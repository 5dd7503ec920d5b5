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
	public void onReceive(Context arg0, Intent arg1) {
		String msg = arg1.getExtras().getString("msg");
		if (msg.equals("DOWNLOAD")) {
			service.startDownload(arg1.getExtras().getString("id"));
			AppUtils.showToast(service.service, "正在准备下载文件");

		} else if (msg.equals("UPDATE")) {
			service.startDownloadNamed(arg1.getExtras().getString("url"), arg1
					.getExtras().getString("name"));
			AppUtils.showToast(service.service, "正在准备下载文件");
		}
	}

}
