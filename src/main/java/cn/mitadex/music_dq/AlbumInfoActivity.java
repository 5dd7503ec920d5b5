/*
 * Shows one album: its header info, its song list and an optional banner ad. onCreate reads the
 * "aid" and "title" extras, creates the items list and calls loadData, which clears items, binds a
 * fresh AlbumSongAdapter over it and starts AlbumSongsTask; fetch is the request step that fills
 * the song list and the albumInfo field. showAlbumInfo binds the header and the add-all and
 * play-all buttons. loadAD builds the banner from the cached "advjson" object and the "adbottom"
 * flag. Single songs go to PlayerService.instance, and a ReloadReceiver stays registered from
 * onCreate until onDestroy.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitadex.service.PlayerPanel;
import cn.mitadex.service.PlayerService;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.CustomAlertDialog;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.UserDataPrefs;
import cn.taldabex.model.Article;
import cn.taldabex.model.Playback;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumInfoActivity extends Activity {

	// 声明页面变量
	Activity activity;
	CustomAlertDialog progressDialog;
	/**
	 * Set from the "aid" intent extra in onCreate.
	 */
	String albumId;
	private ListView listView;
	private TitleBarController pageHelper;
	/**
	 * Created in onCreate before loadData runs; loadData clears this same list object and binds it
	 * again.
	 */
	ArrayList<Article> items;
	private AlbumSongsTask albumSongsTask;
	AlbumSongAdapter adapter;
	/**
	 * fetch writes this only when the request and parsing succeed.
	 */
	Playback albumInfo;
	private LinearLayout adContainer; 							// 广告的容器
	/**
	 * Replaced on every loadAD call, after the previous view is removed from adContainer.
	 */
	private View adView; 										// 广告栏的布局
	private ReloadReceiver reloadReceiver;							// 声明广播接收器
	 
	/**
	 * 显示提示信息
	 * 
	 * @param activity
	 *            页面
	 * @param msg
	 *            指定讯息
	 */
	public static void showToast(Activity activity, String msg) {
		// Each call queues a new long toast.
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 判断当前设备的网络状态
	 * 
	 * @param context
	 *            上下文
	 * @return 是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isConnected());
	}

	/**
	 * 背景线程获取列表内容
	 * 
	 * @param method
	 *            接口地址
	 * @param aid
	 *            文章ID
	 * @return 文章列表
	 */
	public ArrayList fetch(String method, String aid) {
		// The empty list is returned if the request fails. In that case albumInfo keeps its
		// previous value.
		ArrayList items = new ArrayList<Article>();
		// A new ApiClient is built for each call.
		ApiClient helper = new ApiClient(activity);
		
		try {

			// 取其中有没有设定重写
			UserDataPrefs pref = new UserDataPrefs(activity);
			// When isRewrite is 1, the album ID is sent as an "id" parameter; for any other value,
			// aid is passed as the plain query.
			int rewrite = pref.getInt("isRewrite");
			if (rewrite == 1) {
				// 如果有重写链接就需要传递参数
				String params[][] = new String[][] { { "id", aid } };
				helper.requestWithParams(method, params);
			} else {
				// 执行接口通信方法
				helper.request(method, aid);
			}

			// 取得返回的专辑列表
			items = helper.getSongList();
			
			// 获取接口返回的音乐信息
			albumInfo = helper.getAlbumInfo();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On an exception, items is still the empty list created above, so the caller gets an
		// empty list.
		return items;
	}

	/**
	 * 取得文章的内容
	 */
	public void loadData() {
		if (isNetworkConnected(activity)) {
			// 显示加载对话框
			progressDialog = new CustomAlertDialog(activity);
			progressDialog.show();
			// The list is emptied and bound at once, so no old songs stay on screen while the task
			// runs.
			items.clear();
			// 执行异步线程
			albumSongsTask = new AlbumSongsTask(this);
			albumSongsTask.execute("");
			showSongList(items);
		} else {
			new AlertDialog.Builder(activity).setTitle(activity.getResources().getText(R.string.information)).setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new DialogCancelListener(this)).show();
		}
	}

	/**
	 * 绑定专辑讯息
	 */
	public void showAlbumInfo(Playback albumInfo) {
		// 控件获取
		TextView title = (TextView) activity.findViewById(R.id.pro_fname);
		TextView description = (TextView) activity.findViewById(R.id.pro_name);
		ImageView avatar = (ImageView) activity.findViewById(R.id.pro_avatar);
		ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.pro_progressBar);
		TextView length = (TextView) activity.findViewById(R.id.pro_length);
		Button addAllButton = (Button) activity.findViewById(R.id.customButtonAdd);
		Button playAllButton = (Button) activity.findViewById(R.id.customButtonShare);

		// 设定内容
		title.setText(albumInfo.getArtist());
		description.setText(albumInfo.getAlbum());
		// For a length of 12 this reads "共12首歌曲".
		length.setText("共" + albumInfo.getLength() + "首歌曲");

		// 设定图片
		String coverUrl = albumInfo.getGenre();
		// The genre field holds the cover URL here; an empty value shows the nopic drawable and
		// hides the spinner.
		if (coverUrl.length() != 0) {
			AppUtils.displayImage(coverUrl, avatar, progressBar);
		} else {
			avatar.setImageResource(R.drawable.nopic);
			progressBar.setVisibility(View.GONE);

		}

		// 播放列表点击事件
		addAllButton.setOnClickListener(new AlbumAddAllClickListener(this));
		playAllButton.setOnClickListener(new AlbumPlayAllClickListener(this));

	}

	/**
	 * 显示歌曲列表
	 */
	public void showSongList(ArrayList items) {

		listView = (ListView) activity.findViewById(R.id.customListView);
		
		// Each call builds a new adapter over the list passed in, and it replaces the old one on
		// the list view.
		adapter = new AlbumSongAdapter(this, activity, items, listView);
		
		listView.setAdapter(adapter);

	}
	/**
	 * 读取广告的方法
	 */
	public void loadAD() {// 广告显示方法

		UserDataPrefs pref = new UserDataPrefs(this);// 偏好设置

		// 获取广告的容器
		adContainer = (LinearLayout) activity.findViewById(R.id.adContainer);

		// 获取广告布局对象
		LayoutInflater inflater = LayoutInflater.from(activity);
 
		// 设置广告的容器为隐藏状态
		adContainer.setVisibility(View.GONE);

		// 清除容器中原有的view
		if (adView != null) {
			// Removing the old banner first stops repeated calls from stacking banners in the
			// container.
			adContainer.removeView(adView);
		}

		// 加载广告布局
		adView = inflater.inflate(R.layout.custom_adv_banner, null);

		ImageView imageBanner = (ImageView) adView.findViewById(R.id.image_banner);
		ProgressBar progressBar = (ProgressBar) adView.findViewById(R.id.pro_progressBar);

		// Cached ad data; null means nothing was cached.
		JSONObject jsonObject = pref.getJsonObject("advjson");// 获取缓存中的数据

		if (jsonObject == null) {

			// 没有数据的时候
			adContainer.setVisibility(View.GONE);// 布局容器隐藏

			// adbottom 0 marks that no banner is shown, and every path that hides the container
			// writes it.
			pref.putInt(0, "adbottom");

		} else {

			String type = jsonObject.optString("f_from");

			String url = jsonObject.optString("f_picurl");

			if (type.equals("")) {

				adContainer.setVisibility(View.GONE);

				// 没有数据的时候
				pref.putInt(0, "adbottom");

			} else {

				// 判断没有图片地址的时候
				if (url.equals("")) {

					adContainer.setVisibility(View.GONE);

					// 没有数据的时候
					pref.putInt(0, "adbottom");

				} else {

					// Ads of type A, F or D need an f_art_id; without one the banner is hidden.
					if ((jsonObject.optString("f_from").equals("A") || jsonObject.optString("f_from").equals("F") || jsonObject.optString("f_from").equals("D")) && jsonObject.optString("f_art_id").equals("")) {

						adContainer.setVisibility(View.GONE);// 布局容器隐藏

						// 没有数据的时候
						pref.putInt(0, "adbottom");

					} else {
						
						String imageUrl = jsonObject.optString("f_picurl");
						if (imageUrl.length() != 0) {
							AppUtils.displayImage(imageUrl, imageBanner, progressBar);
						} else {
							progressBar.setVisibility(View.GONE);
						}
						// The click listener gets the whole ad JSON object.
						imageBanner.setOnClickListener(new ProductClickListener(this, jsonObject));
						// The banner is added and shown only when adbottom is 1; this method never
						// sets it to 1.
						if (pref.getInt("adbottom") == 1) {

							adContainer.addView(adView);
							adContainer.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}
	/**
	 * 添加到播放列表并准备播放
	 */
	public void addSongToQueue(Article song) {
		
		// 添加歌曲到播放列表
		PlayerService.instance.addSong(song);
		
		// 更新播放列表
		Intent intent = new Intent();
		// The player service receives action "cn.mitadex.service" with msg "playZDMusicById", and
		// the id extra carries the song's title.
		intent.setAction("cn.mitadex.service");
		intent.putExtra("msg", "playZDMusicById");
		intent.putExtra("id", song.getTitle());
		activity.sendBroadcast(intent); // 发送广播

		// 显示提示信息
		showToast(activity, "添加播放列表成功，正在准备播放");
		
	}

	/**
	 * 只添加到播放列表
	 */
	public void addSongToPlaylist(Article song) {
		
		// 添加歌曲到播放列表
		PlayerService.instance.addSong(song);
		
		// 显示提示信息
		showToast(activity, "添加播放列表成功");
		
	}

	/**
	 * 执行整张专辑加入播放列表的异步任务
	 */
	public void addAlbumToPlaylist(ArrayList list) {
		new AddToPlaylistTask(this).execute("");
	}

	/**
	 * 执行播放整张专辑的异步任务
	 */
	public void playAlbum(ArrayList list) {
		new PlayAlbumTask(this).execute("");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 呼出activity_album_songs.xml。
		setContentView(R.layout.activity_album_songs);

		// 绑定目前页面
		activity = this;

		// 播放器控件设定
		PlayerPanel playerPanel = new PlayerPanel(this);
		playerPanel.setup(); // 设定播放器控件

		// 标题栏控件设定
		pageHelper = new TitleBarController(this);
		pageHelper.setService(playerPanel);
		pageHelper.bindBackButton();

		// 绑定控件
		TextView title = (TextView) activity.findViewById(R.id.textTitle);

		// 设置专辑ID
		albumId = getIntent().getStringExtra("aid");
		// 设置页面标题
		title.setText(getIntent().getStringExtra("title"));

		// Must exist before loadData runs, because loadData clears it.
		items = new ArrayList();

		// 读取专辑信息
		loadData();
		// 读取广告
		new AdLoadTask(this).execute("");
		//注册界面广播
		registerPlayReceiver();

	}

	/**
	 * 实现接受广播
	 */
	public void registerPlayReceiver() {
		// Kept in a field so that onDestroy can unregister the same instance.
		reloadReceiver = new ReloadReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Listens for the "cn.mitadex.music_dq" action. It is registered here and unregistered in
		// onDestroy().
		filter.addAction("cn.mitadex.music_dq");
		// 在当前的activity中注册广播
		activity.registerReceiver(reloadReceiver, filter);

	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before the player panel is closed and before
		// super.onDestroy.
		unregisterReceiver(reloadReceiver);// 当程序退出的时候清除注册的广播
		pageHelper.closeService(); // 注销服务
		super.onDestroy();
	}

	// 百度统计
	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause below.
		StatService.onResume(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(activity);
	}

}
