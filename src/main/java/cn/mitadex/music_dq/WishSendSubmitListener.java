/*
 * Checks that every wish form field is filled. If so, it builds a form-encoded query string and
 * passes it to WishSendActivity.submitWish.
 */
package cn.mitadex.music_dq;

import android.view.View;

import java.net.URLEncoder;

class WishSendSubmitListener implements View.OnClickListener {
	final WishSendActivity activity;

	WishSendSubmitListener(final WishSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Fields are checked in the order phone, name, type, subtype, content; only the first
		// empty one is reported, and nothing is sent.
		if (activity.phoneInput.getText().length() == 0) {
			WishSendActivity.showMessageDialog(activity.activity, "电话号码不能为空");
			return;
		} else if (activity.nameInput.getText().length() == 0) {
			WishSendActivity.showMessageDialog(activity.activity, "姓名不能为空");
			return;
		} else if (activity.typeView.getText().length() == 0) {
			WishSendActivity.showMessageDialog(activity.activity, "愿望类型不能为空");
			return;
		} else if (activity.subtypeView.getText().length() == 0) {
			WishSendActivity.showMessageDialog(activity.activity, "愿望不能为空");
			return;
		} else if (activity.contentInput.getText().length() == 0) {
			WishSendActivity.showMessageDialog(activity.activity, "愿望内容不能为空");
			return;
		}
		final StringBuilder sb = new StringBuilder();
		// Only name and content are URL-encoded; for example, a name of a b becomes name=a+b. Type
		// and phone are appended raw, windex is always 1, and subtype is required but is not part
		// of the string.
		sb.append("name=").append(URLEncoder.encode(activity.nameInput.getText().toString()));
		sb.append("&type=").append(activity.typeView.getText().toString());
		sb.append("&windex=1");
		sb.append("&content=").append(URLEncoder.encode(activity.contentInput.getText().toString()));
		sb.append("&phone=").append(activity.phoneInput.getText().toString());
		activity.submitWish(sb.toString());
	}
}
