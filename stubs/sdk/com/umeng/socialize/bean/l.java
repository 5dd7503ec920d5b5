package com.umeng.socialize.bean;

import com.umeng.socialize.media.ShareContent;

/** Stand-in for the umeng share SDK (sends nothing): what a post carried, as its listener gets it. */
public class l {

	/** null when nothing was set for the platform. */
	public final ShareContent content;
	public final String text;

	public l(ShareContent content, String text) {
		this.content = content;
		this.text = text;
	}
}
