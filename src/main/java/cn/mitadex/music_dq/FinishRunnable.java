package cn.mitadex.music_dq;

/**
 * Runnable whose run closes the LogoActvity it was constructed with.
 */
class FinishRunnable implements Runnable {

	final LogoActvity activity;

	FinishRunnable(LogoActvity activity){
		this.activity = activity;
	}
	
	public void run() {
		//结束引导页面
		activity.finish();
	}

}
