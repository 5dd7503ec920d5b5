package cn.mitadex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Sleep timer. startTimer counts remainingMinutes down once a minute (SleepTimerTask), which pauses
 * the player when it reaches 0; stopTimer cancels the count.
 */
public class OffService extends Service {
	public static OffService instance;
	public boolean enabled;
	public int remainingMinutes;
	public int offMinutes;
	final Handler handler = new Handler();
	final Runnable sleepTask = new SleepTimerTask(this);

	public void startTimer() {
		handler.removeCallbacks(sleepTask);
		remainingMinutes = offMinutes;
		enabled = true;
		// the first tick runs now, so the player pauses offMinutes after the start
		handler.post(sleepTask);
	}

	public void stopTimer() {
		enabled = false;
		handler.removeCallbacks(sleepTask);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
