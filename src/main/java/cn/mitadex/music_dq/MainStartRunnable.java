package cn.mitadex.music_dq;

class MainStartRunnable implements Runnable {

	final MainActivity activity;

	MainStartRunnable(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Wraps showRateDialog so it can be posted to a handler.
	 */
	public void run() {
		activity.showRateDialog();
	}
}
