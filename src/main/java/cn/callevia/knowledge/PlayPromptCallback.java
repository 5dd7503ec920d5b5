/*
 * Answers the play prompt shown after a collection loads: confirming plays the first track of the
 * owner's music array, and cancelling does nothing.
 */
package cn.callevia.knowledge;

class PlayPromptCallback implements DialogCallback {

	final LoadPhotoCollectTask task;
	PlayPromptCallback(LoadPhotoCollectTask task) {
		this.task = task;
	}
	@Override
	public void onConfirm() {
		task.owner.addAndPlayMusic(task.owner.musicArray.optJSONObject(0));
	}


	@Override
	public void onCancel() {
		
	}
}
