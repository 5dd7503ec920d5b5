/*
 * Loads an article in the background and shows it in the activity's web view. fetchContent uses
 * activity.isWeekly to choose "GetWeeklyById" or "dq_GetZSInfoById" and stores the result in
 * activity.article. showContent then dismisses the loading dialog and renders the article HTML.
 * Cancelling the task also dismisses that dialog.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

class ContentLoadTask extends AsyncTask{


	final KnowledgeActivityInfo activity;

	ContentLoadTask(KnowledgeActivityInfo activity) {
		this.activity = activity;
	}

	protected String fetchContent(String... params) {

		if (this.activity.isWeekly == true) {
			this.activity.article = this.activity.fetchArticle(
					"GetWeeklyById", this.activity.articleId);
		} else {
			this.activity.article = this.activity.fetchArticle("dq_GetZSInfoById",
					this.activity.articleId);
		}

		return null;

	}

	protected void showContent(String result) {

		// 内容准备完成后隐藏加载界面
		this.activity.loadingDialog.dismiss();

		// 加载网页内容
		this.activity.webView.loadDataWithBaseURL("about:blank",
				this.activity.article.getHtml(), "text/html", "utf-8", null);

		// 给网页绑定跳转监听事件
		this.activity.webView.setWebViewClient(new ContentUrlClient(this));

	}
	
	@Override
	protected void onPreExecute() {
		
	}
	@Override
	protected Object doInBackground(Object... params) {
		return fetchContent((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		//隐藏加载界面
		this.activity.loadingDialog.dismiss();
	
	}

	@Override
	protected void onPostExecute(Object result) {
		showContent((String)result);
	}
}
