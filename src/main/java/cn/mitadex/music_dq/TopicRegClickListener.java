/*
 * Click handler that opens ActivityViewInfoReg for the loaded topic, passing its title, id and
 * address flag as intent extras.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class TopicRegClickListener implements View.OnClickListener {

	final TopicInfoLoadTask topicTask;

	TopicRegClickListener(TopicInfoLoadTask topicTask) {
		this.topicTask = topicTask;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        intent.putExtra("title", this.topicTask.activity.detailInfo.getTitle());
        // Id and address flag are turned into strings with +"", so the receiving screen has to
        // read them as string extras.
        intent.putExtra("aid", this.topicTask.activity.detailInfo.getId()+"");
        intent.putExtra("f_is_address", this.topicTask.activity.detailInfo.getIsAddress()+"");
        intent.setClass(this.topicTask.activity.activity, ActivityViewInfoReg.class);
		this.topicTask.activity.activity.startActivity(intent);
	}

}
