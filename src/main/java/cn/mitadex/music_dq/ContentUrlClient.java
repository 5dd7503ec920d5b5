/*
 * Catches every link clicked inside an article page. It reads the URL's second-to-last path
 * segment as a type and the last segment as an id. Some types reload the same web view with
 * another article or weekly. Others start ActivityViewInfo or AdvActivity, open the system viewer,
 * or call AppUtils.openByType.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.taldabex.library.AppUtils;

class ContentUrlClient extends WebViewClient{
	
	final ContentLoadTask task;
	ContentUrlClient(ContentLoadTask task){
		this.task = task;
	}
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		int lastIndex = url.lastIndexOf("/");
		String articleId = url.substring(lastIndex+1, url.length());
		
		String contentUrl = url.substring(0, Math.max(lastIndex, 0));
		int parentLastIndex = contentUrl.lastIndexOf("/");					
		String type = contentUrl.substring(parentLastIndex+1, contentUrl.length());
		
			if(type.equals("article")){
				//加载文章
				task.activity.isWeekly = false;
				task.activity.articleId = articleId;
				// The page is blanked to a single space before loadArticle, so the old article is
				// not left on screen while the next one loads.
				task.activity.webView.loadDataWithBaseURL("about:blank", " ", "text/html", "utf-8", null);
				task.activity.loadArticle();
			}else if(type.equals("activity")){
				//加载活动
				Intent intent = new Intent();
				intent.putExtra("title", "");
				intent.putExtra("aid", articleId);	
				intent.setClass(task.activity.activity, ActivityViewInfo.class);
				task.activity.activity.startActivity(intent);
			}else if(type.equals("adment3g")){
				//广告,在应用内打开
				Intent intent = new Intent();
				intent.putExtra("title", "");
				intent.putExtra("aid", articleId);	
				intent.setClass(task.activity.activity, AdvActivity.class);
				task.activity.activity.startActivity(intent);
			}else if(type.equals("adment")){
				//广告,朝外跳转
				Uri uri = Uri.parse(url);
				Intent browser = new Intent(Intent.ACTION_VIEW, uri);
				task.activity.activity.startActivity(browser);
			}else if(type.equals("weekly")){
				//加载周刊
				task.activity.isWeekly = true;
				task.activity.articleId = articleId;
				task.activity.webView.loadDataWithBaseURL("about:blank", " ", "text/html", "utf-8", null);
				task.activity.loadArticle();
			}else if(type.equals("appdown")){
				
				AppUtils.openByType(task.activity.activity, "P", articleId, null);
				
				
			}else{
				//加载文章
				task.activity.isWeekly = false;
				task.activity.articleId = articleId;
				task.activity.webView.loadDataWithBaseURL("about:blank", " ", "text/html", "utf-8", null);
				task.activity.loadArticle();
			}
			// Returning true for every URL means the WebView never navigates by itself, even for
			// "adment" links, which go to an external viewer.
			return true;	

	}
}
