/*
 * Sets up process-wide services when the app starts: it initializes the Frontia platform, then
 * configures the shared ImageLoader singleton. The loader's disk cache directory depends on
 * whether external storage is mounted. initImageLoader is static and takes any Context, so it can
 * also be called outside onCreate; ImageLoader must be initialized this way before anything loads
 * images through it.
 */
package cn.mitadex.music_dq;

import android.content.Context;
import android.os.Environment;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class MusicApplication  extends FrontiaApplication{

	@Override
	public void onCreate() {		
		super.onCreate();		
		FrontiaApplication.initFrontiaApplication(this);
		// Passes the application context, which lives for the whole process, rather than this
		// object's own reference.
		initImageLoader(getApplicationContext());		
	}
	
	public static void initImageLoader(Context context) {
		// Album images are cached on external storage when mounted,
		// otherwise in the app's private files directory.
		String path="";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path=Environment.getExternalStorageDirectory()+"/amanda/album";
		}else{
			path=context.getFilesDir().toString()+"/amanda/album";
		}
		File filePath=new File(path);
		// Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), below normal threads. Cached
		// files are named by the MD5 of their URI. LIFO order loads the most recently requested
		// images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.diskCache(new UnlimitedDiscCache(filePath))
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
}
