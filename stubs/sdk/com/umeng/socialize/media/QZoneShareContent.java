package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for the umeng share SDK (sends nothing): a post to QZone. */
public class QZoneShareContent extends ShareContent {

	public QZoneShareContent() {
		super(SHARE_MEDIA.QZONE);
	}
}
