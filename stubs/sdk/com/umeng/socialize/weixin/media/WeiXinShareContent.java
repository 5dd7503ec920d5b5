package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ShareContent;

/** Stand-in for the umeng share SDK (sends nothing): a post to a WeChat friend. */
public class WeiXinShareContent extends ShareContent {

	public WeiXinShareContent() {
		super(SHARE_MEDIA.WEIXIN);
	}
}
