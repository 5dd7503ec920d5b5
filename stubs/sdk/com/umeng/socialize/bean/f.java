package com.umeng.socialize.bean;

/** Stand-in for the umeng share SDK (sends nothing): the platform a post went to, as its listener gets it. */
public class f {

	public final SHARE_MEDIA platform;

	public f(SHARE_MEDIA platform) {
		this.platform = platform;
	}
}
