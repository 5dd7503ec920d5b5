/*
 * Share-button handler for YunKnowledgeActivityInfo; each tap starts a new ShareInfoTask for that
 * activity.
 */
package cn.callevia.knowledge;

import android.view.View;

class TaskClickListener implements View.OnClickListener {

	final YunKnowledgeActivityInfo owner;
	TaskClickListener(YunKnowledgeActivityInfo owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new ShareInfoTask(owner).execute("");
	}
}
