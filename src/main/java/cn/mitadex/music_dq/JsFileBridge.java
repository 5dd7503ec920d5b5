package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.taldabex.library.AppUtils;

public class JsFileBridge {
	final AdvActivity activity;
	private Activity host;

	public JsFileBridge(AdvActivity activity, Activity ctx) {
		this.activity = activity;
		this.host = ctx;
	}

	@JavascriptInterface
	public void JsChooserFile() {
		Intent target = new Intent(
				Intent.ACTION_GET_CONTENT);
		target.addCategory(Intent.CATEGORY_OPENABLE);
		target.setType("image/*");
		Intent chooser = Intent.createChooser(target,
				"File Chooser");

		this.host.startActivityForResult(chooser, 2);
	}

	@JavascriptInterface
	public void JsUploadFile(final String url, final String msg,
			final String resultF) {
		if (this.activity.selectedFilePath == null) {
			AppUtils.showToast(this.host, "请选择照片");
		} else {
			PhotoUploadTask uploadTask = new PhotoUploadTask(
					this.activity, url, msg, resultF);
			uploadTask.execute("");
		}
	}
}
