package com.umeng.socialize.bean;

/** Stand-in for the umeng share SDK (sends nothing): the platforms the app shares to. */
public enum SHARE_MEDIA {
	/**
	 * The real enum lists many more platforms, such as SINA.
	 */
	WEIXIN, WEIXIN_CIRCLE, QZONE, QQ
}
