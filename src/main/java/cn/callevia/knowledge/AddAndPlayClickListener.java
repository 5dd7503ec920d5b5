/*
 * Handles the popup's play-all button: it queues every loaded track with addMusic, then asks the
 * player to add and play the first one; with no array loaded it does nothing.
 */
package cn.callevia.knowledge;

import android.view.View;

class AddAndPlayClickListener implements View.OnClickListener {
	final MoreCheckImg owner;

	AddAndPlayClickListener(MoreCheckImg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.musicArray!=null) {
			for(int i=0;i<owner.musicArray.length();i++) {
				owner.addMusic(owner.musicArray.optJSONObject(i));
			}
			owner.addAndPlayMusic(owner.musicArray.optJSONObject(0));
		}
	}
}
