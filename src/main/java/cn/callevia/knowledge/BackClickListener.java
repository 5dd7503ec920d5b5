/*
 * Click handler that closes the knowledge list by calling finish() on the activity held by its
 * KnowledgeListActivity.
 */
package cn.callevia.knowledge;

import android.view.View;

	class BackClickListener implements View.OnClickListener {
		final KnowledgeListActivity activity;

		BackClickListener(KnowledgeListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.activity.finish();
		}
	}
