/*
 * Splash screen that prepares the app's folders on external storage and then decides how to leave.
 * onCreate keeps the screen on and goes full screen. With storage mounted, it creates the music,
 * tmp, album and logo folders under amanda, copies appshare.jpg from assets if absent, and calls
 * checkGuideAndProceed. Without storage, a single-button dialog is handled by LogoExitListener.
 * checkGuideAndProceed shows the first-launch image, starts LogoConfigTask when online, or else
 * posts FinishRunnable after three seconds.
 */
package cn.mitadex.music_dq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

public class LogoActvity extends Activity {
	Activity activity;
	UserDataPrefs prefs;
	ImageView splashImage;
	/**
	 * Copies an asset to a file path in 1024-byte chunks until read returns no more bytes. Any
	 * exception, such as a missing asset or an unwritable path, makes it return false.
	 */
	public boolean copyAsset(String sourceName, String destName) {
		boolean result = true;
		try {
			InputStream in = getAssets().open(sourceName);
			File outFile = new File(destName);
			FileOutputStream out = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int read;
			
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			
			out.flush();
			out.close();
			in.close();
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
	
	String splashUrl = "";
	String splashName = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_logo);
		
		activity = this;

		splashImage = (ImageView) findViewById(R.id.splashImage);
		
		prefs = new UserDataPrefs(activity);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String rootPath = Environment.getExternalStorageDirectory() + "/amanda/";
			File musicDir = new File(rootPath + "music");
			if(!musicDir.exists()) {
				musicDir.mkdirs();
			}
			
			File tmpDir = new File(rootPath + "tmp");
			if(!tmpDir.exists()) {
				tmpDir.mkdirs();
			}
			
			File albumDir = new File(rootPath + "album");
			if(!albumDir.exists()) {
				albumDir.mkdirs();
			}
			
			File shareFile = new File(rootPath + "appshare.jpg");
			// Copied only when absent, so later launches keep the existing file; the boolean
			// result is not checked.
			if(!shareFile.exists()) {
				copyAsset("appshare.jpg", rootPath + "appshare.jpg");
			}
			
			File logoDir = new File(rootPath + "logo");
			if(!logoDir.exists()) {
				logoDir.mkdirs();
			}
			
			checkGuideAndProceed();
		} else {
			new AlertDialog.Builder(LogoActvity.this)
			.setTitle(getResources().getText(R.string.about))
			.setMessage("应用需要SD卡，请插入SD卡后重试")
			.setPositiveButton("是", new LogoExitListener(LogoActvity.this))
			.show();
		}
	}
	
	/**
	 * After the first launch, a connection hands the next step to LogoConfigTask; without one the
	 * delayed skip is posted directly.
	 */
	@SuppressLint("NewApi")
	private void checkGuideAndProceed() {
		UserDataPrefs prefs = new UserDataPrefs(activity);
		// First launch shows the guide background and remembers it
		if (prefs.getInt("guide") != 1) {
			setSplashBackground();
			scheduleSkip();
			prefs.putInt(1, "guide");
		} else {
			if (AppUtils.isNetworkAvailable(activity)) {
				new LogoConfigTask(LogoActvity.this).execute(new String[]{""});
			} else {
				scheduleSkip();
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void setSplashBackground() {
		splashImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.start));
	}

	/**
	 * Both fields are set when the activity is constructed; the Handler binds to the creating
	 * thread, which for an activity is the main thread.
	 */
	Runnable skipRunnable = new FinishRunnable(LogoActvity.this);
	Handler handler = new Handler();
	/**
	 * Runs FinishRunnable on that handler 3000 ms (3 s) later.
	 */
	public void scheduleSkip() {
		handler.postDelayed(skipRunnable, 3000);
	}
}
