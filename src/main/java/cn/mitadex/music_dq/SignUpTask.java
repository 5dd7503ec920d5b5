/*
 * Runs the two-step registration request for the registration screen. While f_captcha_need is
 * false it sends the sendsmsmore query. When the reply reports SmsSent as 1, it sets the flag,
 * shows the captcha field and locks the phone field, so the next run sends validatemore with the
 * typed check number. doInBackground stores the server reply in the screen's regInfo, and
 * onPostExecute reads it on the UI thread to pick which dialog to show. Both the finish path and
 * the cancel path dismiss the progress dialog.
 */
package cn.mitadex.music_dq;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import java.net.URLEncoder;

import cn.taldabex.library.UserDataPrefs;

class SignUpTask extends AsyncTask<String, Void, String> {

	final ActivityViewInfoReg activity;

	SignUpTask(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		UserDataPrefs prefs = new UserDataPrefs(this.activity.activity);
		String userId = prefs.getString("userId");
		String query;
		ApplicationInfo appInfo;
		try {
			appInfo = this.activity.activity.getPackageManager()
					.getApplicationInfo(this.activity.getPackageName(),
							PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appInfo = null;
		}
		String channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");

		// The two queries carry the same fields, except that validatemore adds checknum. Name and
		// address are URL-encoded, but phone and due date are appended exactly as typed.
		if (this.activity.f_captcha_need) {
			query = "validatemore&" + "phone=" + this.activity.f_mob.getText()
					+ "&topicid=" + this.activity.aid + "&checknum="
					+ this.activity.f_captcha.getText() + "&name=" + URLEncoder.encode(this.activity.f_user.getText().toString())
					+ "&expected=" + this.activity.f_duedate.getText() + "&address="
					+ URLEncoder.encode(this.activity.f_address.getText().toString()) + "&channel="+ channel+"&code=" + userId
					+"&from=2";
		} else {
			query = "sendsmsmore&" + "phone=" + this.activity.f_mob.getText()
					+ "&topicid=" + this.activity.aid + "&name=" + URLEncoder.encode(this.activity.f_user.getText().toString()) + "&expected="
					+ this.activity.f_duedate.getText() + "&address=" + URLEncoder.encode(this.activity.f_address.getText().toString()) + "&code=" + userId
					+"&channel="+ channel+"&from=2";
		}

		// fetch runs on the worker thread, and its result replaces regInfo, which onPostExecute
		// dereferences directly.
		this.activity.regInfo = this.activity.fetch("baoming", query);

		return null;
	}

	@Override
	protected void onPostExecute(final String sResponse) {
		this.activity.progressDialog.dismiss();
		// Error 1 takes precedence: the server message is shown and the captcha state is left as
		// it was.
		if (this.activity.regInfo.getError() == 1) {
			new AlertDialog.Builder(this.activity.activity).setTitle(
					this.activity.activity.getResources().getText(R.string.indexviewprompt))
					.setMessage(this.activity.regInfo.getMessage()).setPositiveButton("确定", new SignUpErrorDialogListener(this)).show();
		} else {
			if (!this.activity.f_captcha_need) {
				// Only SmsSent equal to 1 moves the form into captcha mode; any other value shows
				// the server message and keeps the form at the first step.
				if (this.activity.regInfo.getSmsSent() == 1) {
					this.activity.f_captcha_need = true;
					this.activity.f_captcha.setVisibility(View.VISIBLE);
					this.activity.f_mob.setEnabled(false);
					new AlertDialog.Builder(this.activity.activity).setTitle(
							this.activity.activity.getResources().getText(R.string.indexviewprompt))
							.setMessage("验证码已发送到您的手机，请填写验证码完成报名！")
							.setPositiveButton("确定", new SignUpSmsSentDialogListener(this)).show();
				} else {
					new AlertDialog.Builder(this.activity.activity).setTitle(
							this.activity.activity.getResources().getText(R.string.indexviewprompt))
							.setMessage(this.activity.regInfo.getMessage()).setPositiveButton("确定", new SignUpSmsNotSentDialogListener(this))
							.show();
				}
			} else {
				new AlertDialog.Builder(this.activity.activity).setTitle(
						this.activity.activity.getResources().getText(R.string.indexviewprompt))
						.setMessage(this.activity.regInfo.getMessage()).setPositiveButton("确定", new SignUpResultDialogListener(this))
						.show();
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Dismissing here too keeps the progress dialog from staying up when the task is cancelled
		// before onPostExecute runs.
		this.activity.progressDialog.dismiss();
	}

}
