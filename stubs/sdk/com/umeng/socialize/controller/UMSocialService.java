package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.sso.SsoHandlers;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the umeng share service: sends nothing. A post is accepted (status 200) when content
 * was set for its platform, else refused with -1; the result goes straight to the post's listener.
 */
public class UMSocialService {

	private final Map<SHARE_MEDIA, ShareContent> contents = new EnumMap<SHARE_MEDIA, ShareContent>(SHARE_MEDIA.class);
	private final SsoHandlers ssoHandlers = new SsoHandlers();
	private String text;

	/** Sets the content of posts to content.platform. */
	public void a(ShareContent content) {
		contents.put(content.platform, content);
	}

	/** Sets the share text. */
	public void a(String text) {
		this.text = text;
	}

	public SsoHandlers a() {
		return ssoHandlers;
	}

	/** Posts to platform. */
	public void a(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		ShareContent content = contents.get(platform);
		// Both listener calls happen at once on the caller's thread, whereas the real service
		// reports the end only after the platform answers.
		listener.a();
		listener.a(new f(platform), content != null ? 200 : -1, new l(content, text));
	}
}
