/*
 * Static helpers that screens call directly; they keep no state apart from the shared image
 * options. Overlays such as the loading mask and the confirm box are views added to the activity's
 * content frame, and removeMaskView or removeLoadingView takes them off again by detaching them.
 * Navigation runs through openByType, which handleUrl reuses after turning a link into a type code
 * and an id; the app-download case talks to a background service instead. The other helpers stand
 * alone: network and service checks, file paths, image saving and date arithmetic.
 */
package cn.taldabex.library;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callevia.knowledge.MoreCheckImg;
import cn.callevia.knowledge.YunKnowledgeActivityInfo;
import cn.mitadex.music_dq.ActivityViewInfo;
import cn.mitadex.music_dq.AdvActivity;
import cn.mitadex.music_dq.KnowledgeActivityInfo;
import cn.mitadex.music_dq.R;
import cn.mitadex.music_dq.ShareActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's shared helpers: messages, overlays, image loading, routing by type code, sharing,
 * links, files and dates.
 */
public class AppUtils {

	/**
	 * Class name that isServiceRunning checks and that the explicit start intent in openByType
	 * targets.
	 */
	private static final String DOWN_APP_SERVICE = "cn.mitadex.service.DownAppService";

	/**
	 * One shared options object: the list placeholder stands in for empty URLs and failed loads,
	 * and images are cached in memory and on disk.
	 */
	private static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.list_jiazai).showImageOnFail(R.drawable.list_jiazai)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static void showToast(Context context, String msg) {
		// Long duration; showMessage also uses this when the screen has no message bar.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the text in the screen's message bar (R.id.layout_message holding R.id.message_text)
	 * when it has one, otherwise as a Toast.
	 */
	public static void showMessage(Activity activity, String msg) {
		View bar = activity.findViewById(R.id.layout_message);
		// Falls back to a toast both when the bar is missing and when the bar lacks the text view.
		TextView text = bar == null ? null : (TextView) bar.findViewById(R.id.message_text);
		if (text == null) {
			showToast(activity, msg);
			return;
		}
		text.setText(msg);
		// The bar is only shown here; nothing in this class hides it again.
		bar.setVisibility(View.VISIBLE);
	}

	/** Loads the image through the image loader. The spinner, if any, shows until it is done. */
	public static void displayImage(String url, ImageView imageView, final ProgressBar progressBar) {
		// The call returns at once and the callbacks run later, so the spinner follows the load,
		// not this call.
		ImageLoader.getInstance().displayImage(url, imageView, IMAGE_OPTIONS, new SimpleImageLoadingListener() {
			public void onLoadingStarted(String imageUri, View view) {
				// Shown when loading starts; failure, completion and cancellation all hide it
				// again, so no end state leaves it visible.
				if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
			}

			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (progressBar != null) progressBar.setVisibility(View.GONE);
			}

			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (progressBar != null) progressBar.setVisibility(View.GONE);
			}

			public void onLoadingCancelled(String imageUri, View view) {
				if (progressBar != null) progressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Adds a mask with a spinner over the whole content. It swallows touches until removeMaskView
	 * takes it away.
	 */
	public static View inflateLoadingView(Activity activity) {
		FrameLayout mask = new FrameLayout(activity);
		// Semi-transparent black over the whole screen.
		mask.setBackgroundColor(0x66000000);
		// Clickable, so taps land on the mask and never reach the views beneath it.
		mask.setClickable(true);
		mask.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(mask, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The caller must keep this view, because removeMaskView needs it to take the mask off.
		return mask;
	}

	/** Removes an overlay; null or already removed views are ignored. */
	public static void removeMaskView(Activity activity, View view) {
		// A view that is already detached has no ViewGroup parent, so a second call does nothing.
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * Adds the confirm box (R.layout.dialog_confirm, a dimmed full-window view) with the title and
	 * message over the content and returns it; the caller binds its R.id.confirm and R.id.cancel.
	 * The box stays until removeLoadingView; the flag (false at every call) changes nothing.
	 */
	public static View showTipView(Activity activity, String title, String msg, boolean cancelable) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Inflating with content as the parent but attachToRoot false gives the root its layout
		// params, and addView below attaches it exactly once.
		View tip = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, content, false);
		((TextView) tip.findViewById(R.id.title)).setText(title);
		((TextView) tip.findViewById(R.id.message)).setText(msg);
		content.addView(tip);
		return tip;
	}

	public static void removeLoadingView(Activity activity, View view) {
		// Detaching works the same for the confirm box and for the mask.
		removeMaskView(activity, view);
	}

	/**
	 * Shows the loading mask while a load runs; false means the load could not start, and the
	 * user is asked to check the network instead.
	 */
	public static void showLoadingOverlay(Activity activity, boolean loading) {
		if (loading) {
			inflateLoadingView(activity);
		} else {
			// Goes through showMessage, so it appears in the message bar or as a toast.
			showMessage(activity, "请先检查您的网络~");
		}
	}

	/**
	 * Opens the target of a type code with its id: A article, F activity, D ad page, Z knowledge
	 * article, TL photo collection, P app download. Other codes do nothing. extra is not needed by
	 * any of them.
	 */
	public static void openByType(Activity activity, String from, String id, JSONObject extra) {
		Intent intent = new Intent();
		// Every target gets an empty title and the id as "aid"; TL also gets the id as "id".
		intent.putExtra("title", "");
		intent.putExtra("aid", id);
		if ("A".equals(from)) {
			intent.putExtra("isWeekly", false);
			intent.setClass(activity, KnowledgeActivityInfo.class);
		} else if ("F".equals(from)) {
			intent.setClass(activity, ActivityViewInfo.class);
		} else if ("D".equals(from)) {
			intent.setClass(activity, AdvActivity.class);
		} else if ("Z".equals(from)) {
			intent.putExtra("isWeekly", false);
			intent.setClass(activity, YunKnowledgeActivityInfo.class);
		} else if ("TL".equals(from)) {
			intent.putExtra("id", id);
			intent.setClass(activity, MoreCheckImg.class);
		} else if ("P".equals(from)) {
			// Asks the download service for the app: a service not running yet has no receiver, so
			// it gets the command with its start.
			Intent download = new Intent("cn.mitadex.service");
			download.putExtra("msg", "DOWNLOAD");
			download.putExtra("id", id);
			if (!isServiceRunning(activity, DOWN_APP_SERVICE)) {
				// new Intent(download) copies the action and extras, and setClassName then makes
				// the copy explicit for the service class.
				activity.startService(new Intent(download).setClassName(activity, DOWN_APP_SERVICE));
			} else {
				activity.sendBroadcast(download);
			}
			// Returns without starting an activity, because the service does the work.
			return;
		} else {
			// Unknown or null codes open nothing.
			return;
		}
		activity.startActivity(intent);
	}

	/**
	 * Link handler of the ad pages. "musicbox:share" does what the page's share button does,
	 * "tel:" dials, and links whose second-to-last path segment is article, activity, adment3g,
	 * adment, appdown or weekly open that target by the last segment. Every other link loads in
	 * the page itself.
	 */
	public static void handleUrl(Activity activity, WebView webView, String url, String articleId, String pageUrl) {
		if (url.startsWith("musicbox:share")) {
			// Clicks the screen's R.id.task view, if there is one, instead of building a share
			// itself.
			View share = activity.findViewById(R.id.task);
			if (share != null) share.performClick();
			return;
		}
		// Example: "…/article/123" gives id "123" and type "article". A link without a slash gives
		// type "", and a trailing slash leaves the id empty.
		int slash = url.lastIndexOf('/');
		String id = url.substring(slash + 1);
		String parent = url.substring(0, Math.max(slash, 0));
		String type = parent.substring(parent.lastIndexOf('/') + 1);
		// tel: and adment links leave the app through an ACTION_VIEW intent instead of loading in
		// the page.
		if (url.startsWith("tel:") || type.equals("adment")) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (type.equals("article")) {
			openByType(activity, "A", id, null);
		} else if (type.equals("activity")) {
			openByType(activity, "F", id, null);
		} else if (type.equals("adment3g")) {
			openByType(activity, "D", id, null);
		} else if (type.equals("appdown")) {
			openByType(activity, "P", id, null);
		} else if (type.equals("weekly")) {
			// Weekly pages open the article screen directly, because openByType only ever sends
			// isWeekly false.
			Intent intent = new Intent(activity, KnowledgeActivityInfo.class);
			intent.putExtra("title", "");
			intent.putExtra("aid", id);
			intent.putExtra("isWeekly", true);
			activity.startActivity(intent);
		} else {
			// Any link not matched above loads in this WebView, so the page navigates by itself.
			webView.loadUrl(url);
		}
	}

	/** Opens the share screen; an empty picurl shares the default picture. */
	public static void shareSoftware(Activity activity, String title, String content, String url, String picurl) {
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("url", url);
		// Both null and "" fall back to the bundled picture, which is sent as a resource id rather
		// than a URL.
		if (picurl != null && picurl.length() != 0) {
			intent.putExtra("imageurl", picurl);
		} else {
			intent.putExtra("imageid", R.drawable.share_default);
		}
		activity.startActivity(intent);
	}

	public static void shareLink(Activity activity, String title, String url, String picurl) {
		// Sends empty content; shareContent also passes a null picurl, so it always uses the
		// default picture.
		shareSoftware(activity, title, "", url, picurl);
	}

	public static void shareContent(Activity activity, String title, String url) {
		shareSoftware(activity, title, "", url, null);
	}

	/** True when a service with this class name is running. */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, and a match needs the exact class
		// name.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/** True only when an active network exists and reports itself connected. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// A network that is active but still connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	public static boolean isMiuiRom() {
		return DeviceUtil.isMiui();
	}

	/** The app's folder, amanda/, on external storage when mounted, else in the files dir. */
	static String appDir(Context context) {
		// With no context, the external path is returned whatever the storage state.
		if (context == null || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory() + "/amanda/";
		}
		return context.getFilesDir() + "/amanda/";
	}

	/** The file path of a picked file or media item; null when it has none. */
	public static String getPathFromUri(Context context, Uri uri) {
		// file: URIs already carry the path; other URIs are resolved through their DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			// An empty result or a failed query gives null, and the exception is only printed.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	/** Writes the bitmap as a JPEG into the cache dir and returns its path. */
	public static String saveBitmap(String name, Bitmap bitmap, Context context) throws IOException {
		// Writes into the cache dir under the given name, replacing any file already there.
		File file = new File(context.getCacheDir(), name);
		OutputStream out = new FileOutputStream(file);
		try {
			// JPEG at quality 90 of 100; the stream is closed even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file.getPath();
	}

	public static String generateImageName() {
		// The name comes from the time in milliseconds, so two calls within the same millisecond
		// give the same name.
		return "IMG_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Whole days from the date that starts from to the one that starts to (yyyy-MM-dd), so a later
	 * to gives a positive count. A null or unreadable date gives -1.
	 */
	public static long getDaysBetween(String from, String to) {
		if (from == null || to == null) {
			return -1L;
		}
		// A new formatter on each call, using the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Dividing by the 86,400,000 ms in a day and rounding absorbs clock shifts: a 23-hour
			// gap is 0.958 days and counts as 1.
			return Math.round((format.parse(to).getTime() - format.parse(from).getTime()) / 86400000.0);
		} catch (ParseException e) {
			return -1L;
		}
	}

	public static String formatTimestamp(long time) {
		// Formats in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
