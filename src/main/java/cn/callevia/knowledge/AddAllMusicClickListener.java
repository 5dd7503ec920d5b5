/*
 * Handles the popup's add-all button: once the collection's music array has loaded, it broadcasts
 * each track in array order through MoreCheckImg.addMusic, then shows a toast; before the load
 * finishes it does nothing.
 */
package cn.callevia.knowledge;

import android.view.View;

import cn.taldabex.library.AppUtils;

class AddAllMusicClickListener implements View.OnClickListener {
	final MoreCheckImg owner;

	AddAllMusicClickListener(MoreCheckImg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.musicArray!=null) {
			for(int i=0;i<owner.musicArray.length();i++) {
				owner.addMusic(owner.musicArray.optJSONObject(i));
			}
			AppUtils.showToast(owner.activity, "\u5bb8\u53c9\u574a\u9354\u72b2\u57cc\u93be\ue15f\u6581\u9352\u6944\u3003~");
		}
	}
}
