package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for the umeng share SDK (sends nothing): what one platform's post shows. */
public abstract class ShareContent {

	public final SHARE_MEDIA platform;
	public String title;
	public String text;
	public String url;
	public UMImage image;

	protected ShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public void a(String title) {
		this.title = title;
	}

	public void b(String url) {
		this.url = url;
	}

	public void c(String text) {
		this.text = text;
	}

	public void a(UMImage image) {
		this.image = image;
	}
}
