/*
 * Methods that page JavaScript can call to pick and upload a photo. JsChooserFile opens the system
 * chooser for openable images from the host activity and tags the request with the AdvActivity's
 * pickRequestCode, so the result can be matched to this pick. JsUploadFile starts a
 * PhotoUploadTask with the page's from, id and field values only once selectedFilePath is set;
 * otherwise it shows a toast asking for a photo.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.taldabex.library.AppUtils;

public class JsFileBridge {
	final AdvActivity activity;
	private Activity host;

	public JsFileBridge(AdvActivity activity, Activity host) {
		this.activity = activity;
		this.host = host;
	}

	@JavascriptInterface
	public void JsChooserFile() {
		Intent target = new Intent(
				Intent.ACTION_GET_CONTENT);
		target.addCategory(Intent.CATEGORY_OPENABLE);
		target.setType("image/*");
		Intent chooser = Intent.createChooser(target,
				"File Chooser");

		this.host.startActivityForResult(chooser, this.activity.pickRequestCode);
	}

	@JavascriptInterface
	public void JsUploadFile(final String from, final String id,
			final String field) {
		if (this.activity.selectedFilePath == null) {
			AppUtils.showToast(this.host, "请选择照片");
		} else {
			PhotoUploadTask uploadTask = new PhotoUploadTask(
					this.activity, from, id, field);
			uploadTask.execute("");
		}
	}
}
