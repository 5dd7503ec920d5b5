/*
 * Shows a full-window panel of eight buttons that share one link, given with its title, text and
 * image through the starting intent's extras, to the WEIXIN, WEIXIN_CIRCLE, QQ and QZONE targets,
 * by SMS or to the clipboard, or that close the panel. onCreate must look up the buttons and read
 * the extras before setupShareItems builds the share image, labels and icons. Every button reports
 * to onClick, which picks the target by view id. The four social targets each fill their own
 * content object, pass it to socialService, then call socialService with their SHARE_MEDIA value
 * and the shared shareListener. SMS and clipboard use only Android's own intent and clipboard
 * services.
 */
package cn.mitadex.music_dq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.AppUtils;
import cn.taldabex.library.IconTextView;
import cn.taldabex.library.ShareUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareActivity extends Activity implements View.OnClickListener {

	/**
	 * Indexed in the order initButtons fills it. setupShareItems labels buttons by these indices,
	 * and bindClickListeners relies on all eight slots being filled.
	 */
	private IconTextView[] shareButtons;
	/**
	 * Created in setupShareItems. onActivityResult dereferences it, so it must be set before any
	 * result arrives.
	 */
	public UMSocialService socialService;
	private String content;
	private String url;
	/**
	 * Built from imageUrl when that is present, otherwise from the drawable id imageId.
	 */
	private UMImage shareImage;
	private String imageUrl;
	private String title;
	/**
	 * Read from the extras only when no image url is given; a missing imageid extra falls back to
	 * R.drawable.share_default.
	 */
	private int imageId;
	/**
	 * Created at the end of onCreate and passed to every social share call.
	 */
	private SnsPostListener shareListener;
	
	/**
	 * Must run after setContentView, since findViewById searches the inflated layout. Slots 6 and
	 * 7 hold the two buttons that only close the panel.
	 */
	private void initButtons() {
		shareButtons = new IconTextView[8];
		shareButtons[0] = (IconTextView) this.findViewById(R.id.shareWeixin);
		shareButtons[1] = (IconTextView) this.findViewById(R.id.shareCircle);
		shareButtons[2] = (IconTextView) this.findViewById(R.id.shareQzone);
		shareButtons[3] = (IconTextView) this.findViewById(R.id.shareQQ);
		shareButtons[4] = (IconTextView) this.findViewById(R.id.shareCopy);
		shareButtons[5] = (IconTextView) this.findViewById(R.id.shareSms);
		shareButtons[6] = (IconTextView) this.findViewById(R.id.shareBack);
		shareButtons[7] = (IconTextView) this.findViewById(R.id.shareCancel);
	}
	
	/**
	 * Builds the title, a newline and the url, then opens a SENDTO intent whose smsto: URI names
	 * no recipient. A null title, or the literal text "null", becomes empty, so a null title with
	 * url u sends "\nu".
	 */
	private void sendSms(UMSocialService shareService, final String url, String title1, final UMImage image) {
		Uri smsToUri = Uri.parse("smsto:");
		String description = title1;
		if( description == null || description.equals("null") ) {
			description = "";
		}
        // Title on the first line, link below
        String content = description + "\n" + url;

        // Create intent to deliver message
        Intent messageIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        
        // sms_body carries the prefilled message text for the messaging app.
        messageIntent.putExtra("sms_body", content);
        startActivity(messageIntent);
	}
	
	/**
	 * Fills a WeiXinShareContent with the description, title, link and image, then passes it to
	 * shareService. Only after that comes the call naming SHARE_MEDIA.WEIXIN, with this activity
	 * and shareListener; the other three social targets keep the same order.
	 */
	private void shareWeixin(UMSocialService shareService, final String url, String title1, final String description, final UMImage image) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		//设置分享内容
		weixinContent.c(description);
		weixinContent.a(title1);

		// 设置分享内容跳转网页地址
		weixinContent.b(url);

		weixinContent.a(image);
		
		shareService.a(weixinContent);
		shareService.a(this, SHARE_MEDIA.WEIXIN, shareListener);
				
		
	}

	/**
	 * A null title, or the literal text "null", is replaced with an empty string before either
	 * branch, so the clip then starts with a newline.
	 */
	private void copyToClipboard(String title1, String url) {
		if( title1 == null || title1.equals("null") ) {
			title1 = "";
		}
		// On API levels above 11 the clip's one item holds the title with the url below it, as
		// sendSms sends them, so a paste gives the link. On older levels only the url is copied.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
	        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	        ClipData clip = ClipData.newPlainText("Label", title1 + "\n" + url);
	        clipboard.setPrimaryClip(clip);

		} else {
	        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	        clipboard.setText(url);
		}
        // The toast appears on both branches, once the copy is done.
        AppUtils.showToast(this, "已复制到粘贴板");
	}

	/**
	 * Makes this activity the click listener for all eight buttons, including the two close
	 * buttons. initButtons must have filled every slot first, or the loop dereferences a null.
	 */
	private void bindClickListeners() {
		for( int i = 0; i < shareButtons.length; i++ ) {
			shareButtons[i].setOnClickListener(this);
		}
	}
	
	/**
	 * Follows the same order as shareWeixin, but uses CircleShareContent and
	 * SHARE_MEDIA.WEIXIN_CIRCLE. Here the description is also passed to shareService on its own
	 * before the share starts.
	 */
	private void shareWeixinCircle(UMSocialService shareService, final String url, String title1, final String description, final UMImage image) {
		CircleShareContent circleContent = new CircleShareContent();
		//设置分享内容
		circleContent.c(description);
		circleContent.a(title1);

		circleContent.a(image);
		circleContent.b(url);
		//设置朋友圈分享内容
		shareService.a(circleContent);
		shareService.a(description);
		shareService.a(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
		
	}
	/**
	 * Creates socialService through ShareUtils, picks the image source, then styles the buttons by
	 * index. imageUrl and imageId must already be read from the extras, which is why onCreate
	 * calls this only after reading them.
	 */
	private void setupShareItems() {
		socialService = ShareUtils.createShareService(this);

		if (this.imageUrl == null)
			shareImage = new UMImage(ShareActivity.this, imageId);
		else
			shareImage = new UMImage(ShareActivity.this, imageUrl);
		
		// Each of the eight text views gets a fresh wrap-content layout with a top margin of 20.
		for( int i = 0; i < shareButtons.length; i++ ) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 20, 0, 0);
			shareButtons[i].getTextView().setLayoutParams(params);
		}
		
		// Only slots 0 to 6 get a label and icon here; slot 7, shareCancel, keeps whatever its
		// layout gives it.
		shareButtons[0].setLabel("微信好友", 13, 0xFF514343);
		shareButtons[1].setLabel("朋友圈", 13, 0xFF514343);
		shareButtons[2].setLabel("QQ空间", 13, 0xFF514343);
		shareButtons[3].setLabel("QQ", 13, 0xFF514343);
		shareButtons[4].setLabel("复制链接", 13, 0xFF514343);
		shareButtons[5].setLabel("短信", 13, 0xFF514343);
		shareButtons[6].setLabel("返回页面", 13, 0xFF514343);
		
		shareButtons[0].setImageResource(R.drawable.microsoft_day_2x);
		shareButtons[1].setImageResource(R.drawable.moments_day_2x);
		shareButtons[2].setImageResource(R.drawable.google_plus_2x);
		shareButtons[3].setImageResource(R.drawable.google_day_2x);
		shareButtons[4].setImageResource(R.drawable.link_day_2x);
		shareButtons[5].setImageResource(R.drawable.message);
		shareButtons[6].setImageResource(R.drawable.exchange_day_2x);
		
	}
	
	/**
	 * Same pattern as shareWeixin, with QQShareContent and SHARE_MEDIA.QQ.
	 */
	private void shareQq(UMSocialService shareService, final String url, String title1, final String description, final UMImage image) {
		QQShareContent qqShareContent = new QQShareContent();
		//设置分享文字
		qqShareContent.c(description);
		//设置分享title
		qqShareContent.a(title1);
		//设置分享图片
		qqShareContent.a(image);
		// 设置qq好友分享内容跳转网页地址
		qqShareContent.b(url);
		//设置分享内容
		shareService.a(qqShareContent);

		shareService.a(this, SHARE_MEDIA.QQ, shareListener);
				
	}
	
	/**
	 * Same pattern, with QZoneShareContent and SHARE_MEDIA.QZONE.
	 */
	private void shareQzone(UMSocialService shareService, final String url, String title1, final String description, final UMImage image) {
		QZoneShareContent qzone = new QZoneShareContent();
		//设置分享文字
		qzone.c(description);
		qzone.a(title1);
		
		qzone.b(url);
		// 设置QQ空间分享内容中的图片
		qzone.a(image);
		shareService.a(qzone);
		shareService.a(this, SHARE_MEDIA.QZONE, shareListener);
	}

	/**
	 * Passes every result up to the superclass first, then looks up a handler on socialService by
	 * requestCode. Only when one is found are the request code, result code and data handed on to
	 * it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  {
		super.onActivityResult(requestCode, resultCode, data);
		// 将SSO授权结果交给对应的处理器
		UMSsoHandler ssoHandler = socialService.a().a(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.a(requestCode, resultCode, data);
		}
	}
	/**
	 * The issharecircle preference is reset to false on every click and set to true only for
	 * shareCircle, so it records whether the latest choice was the circle target.
	 */
	@Override
	public void onClick(View v) {
		
		MusicDQApplication.getInstance().getPrefs(this).putBoolean("issharecircle", false);
		switch(v.getId()) {
		case R.id.shareWeixin:
			this.shareWeixin(socialService, url, title, content, shareImage);
			break;
		case R.id.shareCircle:
			MusicDQApplication.getInstance().getPrefs(this).putBoolean("issharecircle", true);
			this.shareWeixinCircle(socialService, url, title, content, shareImage);
			break;
		case R.id.shareQQ:
			this.shareQq(socialService, url, title, content, shareImage);
			break;
		case R.id.shareCopy:
			this.copyToClipboard(title, url);
			break;
		case R.id.shareSms:
			this.sendSms(socialService, url, title, shareImage);
			break;
		case R.id.shareQzone:
			this.shareQzone(socialService, url, title, content, shareImage);
			break;
		case R.id.shareCancel:
			finish();
			break;
		// shareBack and shareCancel both just finish, as does any touch that reaches onTouchEvent.
		case R.id.shareBack:
			finish();
		}
	} 
	
	/**
	 * Order matters. The layout is set before initButtons looks up views, the extras are read
	 * before setupShareItems uses imageUrl and imageId, and shareListener is created before
	 * onCreate returns and any click can use it.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_share);
	    // Stretches the window to fill the screen in both directions.
	    getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    this.initButtons();
	    this.bindClickListeners();
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        content = extras.getString("content");
        imageUrl = extras.getString("imageurl");
        title = extras.getString("title");
        if( imageUrl == null ) {
        	imageId = extras.getInt("imageid", R.drawable.share_default);
        }
        
        this.setupShareItems();
        // The caller receives RESULT_CANCELED unless a later setResult call replaces it.
        setResult( RESULT_CANCELED );
        this.shareListener = new ShareSnsPostListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any touch that no button consumes closes the panel; returning true marks the event as
	 * handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		finish();
		return true;
	}
}
