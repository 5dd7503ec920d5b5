/*
 * Click handler that shares a fixed recommendation text, together with a topic page URL built from
 * the loaded topic's id, through AppUtils.shareContent.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.library.AppUtils;

class TopicShareClickListener implements View.OnClickListener {

	final TopicInfoLoadTask topicTask;

	TopicShareClickListener(TopicInfoLoadTask topicTask) {
		this.topicTask = topicTask;
	}

	@Override
	public void onClick(View v) {
		String title = "我在示例应用报名参加了一个不错的活动，推荐给大家。";
		String url = "http://bbs.forum.example/showtopic-" + this.topicTask.activity.detailInfo.getId() + ".html";
		AppUtils.shareContent(this.topicTask.activity.activity, title, url);
	}

}
