/*
 * Sets up the app process at start. It configures the shared image loader with a disk cache, then
 * stores the installed version code in preferences and resets the stored push ids to "none"
 * whenever that code changes or cannot be read. It then registers with one of two push services,
 * chosen by whether the device is MIUI, and when no usable userId is stored it saves the ids the
 * service returns under "userId" and "channelId". getInstance and getPrefs each hand out a lazily
 * created single object.
 */
package cn.mitadex.music_dq;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import cn.taldabex.library.DeviceUtil;
import cn.taldabex.library.PreferenceStore;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;

public class MusicDQApplication extends Application {

	/**
	 * Created by getPrefs from the first context passed in; contexts passed on later calls are not
	 * used.
	 */
	private volatile PreferenceStore prefs;
	
	/**
	 * Checked once without the lock and again inside it, so the lock is only taken while the value
	 * is still null; volatile makes the write visible to other threads.
	 */
	private  static volatile MusicDQApplication instance = null;
	
	private  static final Object lock = new Object();

	public static MusicDQApplication getInstance() {
		if (instance == null)
			synchronized (lock) {
				if (instance == null)
					instance = new MusicDQApplication();
			}
		
		return instance;
	}
	
	public static void initImageLoader(Context context) {
		// The cache goes under "/amanda/album" on external storage when it is mounted, and under
		// the app's files directory otherwise.
		String cachedir = "";
		if (Environment.getExternalStorageState().equals(  
		        Environment.MEDIA_MOUNTED)) {
			
			cachedir = Environment.getExternalStorageDirectory()
        			+ "/amanda/album";
		}else{
			
			cachedir = context.getFilesDir().toString()
        			+ "/amanda/album";
		}
		
		File cacheDir = new File(cachedir);

		// Disk cache files are named by MD5 of their keys, loader threads run two below normal
		// priority, and queued tasks are processed newest first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)// 50 MiB
				.diskCache(
						new UnlimitedDiscCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	public PreferenceStore getPrefs(Context context) {
		if(prefs==null){
			prefs = new PreferenceStore(context);
		}
			
		return prefs;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		
		MusicDQApplication.initImageLoader(getApplicationContext());
		
		// A local store separate from the prefs field, used only in this method.
		PreferenceStore prefs = new PreferenceStore(this);
		
		//判断是否安装过老版本
        
        int versionCode;
        
		try {
			versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			
			// A changed code, e.g. stored 3 and installed 4, stores 4 and resets both ids to
			// "none", so the check below treats the user id as unset and fetches it again.
			if(versionCode!=prefs.getInt("versionCode")){
				prefs.putInt(versionCode,"versionCode");
				
				prefs.putString("none", "userId");
		        
		        prefs.putString("none", "channelId");
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			// If the package info cannot be read, the version is stored as 0 and both ids are
			// reset the same way.
			prefs.putInt(0,"versionCode");
			
			prefs.putString("none", "userId");
	        
	        prefs.putString("none", "channelId");
		}
        
		if(DeviceUtil.isMiui()){

			MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
			
	        // A stored userId that is null, "none" or empty counts as unset.
	        if (prefs.getString("userId") == null || prefs.getString("userId")
					.equals("none")
					|| prefs.getString("userId").equals("")) {
				
				// The registration id is stored as both userId and channelId; when it is not yet
				// available both stay "none", so this check runs again on the next start.
				String userId = MiPushClient.getRegId(this);
				
				if (userId != null && !userId.equals("")) {
					prefs.putString(userId, "userId");

					prefs.putString(userId, "channelId");
				}else{
					prefs.putString("none", "userId");
					
					prefs.putString("none", "channelId");
				}

			}
		}else{
	        JPushInterface.setDebugMode(true);
	        JPushInterface.init(this);
	        
			if (prefs.getString("userId") == null || prefs.getString("userId")
					.equals("none")
					|| prefs.getString("userId").equals("")) {
	        	
				// The registration id becomes userId and the udid becomes channelId, but only when
				// both are non-empty; otherwise the preferences are left as they were.
				String registration = JPushInterface.getRegistrationID(this);
				String udid = JPushInterface.getUdid(this);
				
				if (registration != null && udid != null && !registration.equals("") && !udid.equals("")) {
					prefs.putString(registration, "userId");

					prefs.putString(udid, "channelId");
				}
			}
		}
	}

}
