package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for the umeng share SDK (sends nothing): a post to QQ friends. */
public class QQShareContent extends ShareContent {

	public QQShareContent() {
		super(SHARE_MEDIA.QQ);
	}
}
