/*
 * Runnable that keeps a MainActivity reference and calls its showRateDialog on whichever thread
 * runs it.
 */
package cn.mitadex.music_dq;

class MainRateDialogRunnable implements Runnable {

	final MainActivity activity;

	MainRateDialogRunnable(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Wraps showRateDialog so it can be posted to a handler.
	 */
	public void run() {
		activity.showRateDialog();
	}
}
