/*
 * Shows a web page in a ProgressWebView with JavaScript and DOM storage on, and with a user agent
 * extended by the app's version name. A "url" extra is loaded directly; without one, loadData
 * checks the network and starts LoadPageTask under a loading dialog. onActivityResult sends file
 * picks back to the page, either through the web chooser callback for request code 1 or by calling
 * the page's MusicSetFilename function for pickRequestCode. The back key steps through web history
 * before it finishes the activity.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.TextView;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.CustomAlertDialog;
import cn.taldabex.library.ProgressWebView;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.UserDataPrefs;

import com.baidu.mobstat.StatService;

public class AdvActivity extends Activity {

	// 声明页面变量
	Activity activity;
	String articleId;								// 声明文章ID
	CustomAlertDialog progressDialog;				// 声明加载对话框
	private TitleBarController pageHelper;			// 声明标题栏控制工具类
	ProgressWebView webView;						// 声明网页控件
	private LoadPageTask loadPage;					// 声明网页加载异步任务
	private ApiClient helper;						// 声明接口通信工具类
	/**
	 * Must differ from 1, which onActivityResult handles as the web file chooser.
	 */
	final int pickRequestCode = 2;			// 声明选择文件的请求代码
	String url;										// 声明网页地址
	String selectedFilePath;						// 声明选择的文件路径
	/**
	 * Holds the pending web chooser callback; onActivityResult answers it once and then clears it,
	 * and returns early for code 1 when it is null.
	 */
	private ValueCallback filePathCallback;		    // 声明文件选择回调
	/**
	 * Read from the "isAPPDown" extra, false when absent. When true it sets the recommendation
	 * title and leaves the reload button without a listener.
	 */
	boolean appDownload;							// 声明是否为APP下载页的标识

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
	 * 开始加载网页
	 */
	public void loadData() {
		
		// Without a connection no task starts; only the dialog is shown.
		if (isNetworkConnected(activity)) {
			
			// 显示加载对话框
			progressDialog = new CustomAlertDialog(activity);
			progressDialog.show();
			
			// 执行异步任务线程
			loadPage = new LoadPageTask(this);
			loadPage.execute("");
			
		} else {
			
			// 显示提示信息
			new AlertDialog.Builder(activity)
				.setTitle(activity.getResources().getText(R.string.information))
				.setMessage("请将您手机的移动数据或WIFI打开")
				.setPositiveButton("确定", new AdvDialogCancelListener(this))
				.show();
			
		}
		
	}

	/**
	 * 处理返回调用的方法
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		
		// 网页选择文件的回调
		if (requestCode == 1) {
			if (filePathCallback == null) {
				return;
			}
			// Null is sent on cancel or when no data intent comes back, so the page's chooser
			// still gets an answer.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			filePathCallback.onReceiveValue(result);
			// Cleared so that a later result with code 1 returns early instead of reusing the
			// callback.
			filePathCallback = null;
		}
		
		// 按钮上传
		if (requestCode == pickRequestCode) {
			Uri uri = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			if (uri != null) {
				selectedFilePath = AppUtils.getPathFromUri(activity, uri);
				if (selectedFilePath != null) {
					// Keeps the text after the last slash, so "/sdcard/music/song.mp3" becomes
					// "song.mp3".
					String fileName = selectedFilePath.substring(selectedFilePath.lastIndexOf("/")+1, selectedFilePath.length());
					// 转义文件名中的特殊字符
					fileName = fileName.replace("\\", "\\\\").replace("'", "\\'");
					// Backslashes are doubled before quotes are escaped, so the added backslashes
					// are not doubled again; "it's" becomes "it\'s" inside the single-quoted
					// JavaScript argument.
					String jsUrl = "javascript:MusicSetFilename('"
						+ fileName
						+ "')";
					webView.loadUrl(jsUrl);
				}
			}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 呼出activity_adv.xml。
		setContentView(R.layout.activity_adv);

		// 绑定目前页面
		activity = this;

		// 构建接口通信工具类
		helper = new ApiClient(activity);
		
		// 标题栏控件设定
		pageHelper = new TitleBarController(this);
		pageHelper.bindBackButton();

		// 绑定控件
		TextView title = (TextView) activity.findViewById(R.id.textTitle);	// 标题
		webView = (ProgressWebView) activity.findViewById(R.id.webView);	// 网页控件

		// 取得预设UserAgent信息
		String oldUA = webView.getSettings().getUserAgentString();

		// 设定UA信息
		try {
			// 取得目前版本版本号
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			
			// 取得系统版本
			String buildVersion = android.os.Build.VERSION.RELEASE;
			
			// 取得新UserAgent信息
			if (buildVersion.endsWith("4.4.0") || buildVersion.endsWith("4.4.1") || buildVersion.endsWith("4.4.2")) {
				
				// 取得新UserAgent信息
				String newUA = oldUA + " MicroMusicBox4 " + versionName;
				// 设定新UserAgent
				webView.getSettings().setUserAgentString(newUA);
				
			} else {
				
				// 取得新UserAgent信息
				String newUA = oldUA + " MicroMusicBox " + versionName;
				// 设定新UserAgent
				webView.getSettings().setUserAgentString(newUA);
				
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the user agent stays at the WebView default.
			e.printStackTrace();
		}

		// 添加点击监听
		webView.setOnCreateContextMenuListener(activity);

		// 网页设定
		webView.getSettings().setJavaScriptEnabled(true);	// 设置启用javascript
		
		// 设置启用存储
		webView.getSettings().setDomStorageEnabled(true);
		
		// 获取文章ID
		articleId = getIntent().getStringExtra("aid");

		// 当成分享ID
		UserDataPrefs pref = new UserDataPrefs(this);
		// The value comes first and the key second, the same order that pref.putInt(0, "adbottom")
		// uses; the article ID is stored under "share_aid".
		pref.putString(articleId, "share_aid");
		appDownload = getIntent().getBooleanExtra("isAPPDown", false);
		if (appDownload) {
			title.setText("热门推荐");
		} else {
			title.setText("信息");
			
			Button reload = (Button) activity.findViewById(R.id.reload);
			reload.setOnClickListener(new AdvReloadClickListener(this));
		}

		// The task button is wired on every page, unlike the reload button.
		Button task = (Button) activity.findViewById(R.id.task);
		task.setOnClickListener(new AdvTaskClickListener(this));

		// 网页链接由外部传递时处理加载时机
		url = getIntent().getStringExtra("url");
		
		// A URL extra is loaded at once with AdvWebViewClient. Without one, the same client
		// is set and the page is fetched through loadData().
		if (url != null) {
			
			// 显示网页内容
			webView.loadUrl(url);
			
			// 设定网页客户端
			webView.setWebViewClient(new AdvWebViewClient(this));
			
		} else {
			
			// 设定网页客户端
			webView.setWebViewClient(new AdvWebViewClient(this));
			
			// 开始加载网页
			loadData();
			
		}

		// 关闭视窗
		Button close = (Button) activity.findViewById(R.id.close);
		close.setOnClickListener(new AdvCloseClickListener(this));

	}

	/**
	 * 捕获返回键事件。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back first walks the WebView history, and the activity is finished only when there is no
		// earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (webView.canGoBack()) {
				
				// 回到上一页
				webView.goBack();
				
			} else {
				
				// 关闭自己
				activity.finish();
				
			}
		}
		
		return false;
		
	}

	@Override
	public void onDestroy(){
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
