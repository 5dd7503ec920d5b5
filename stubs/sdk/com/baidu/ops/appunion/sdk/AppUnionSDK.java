package com.baidu.ops.appunion.sdk;

import android.content.Context;

/**
 * Stand-in for Baidu's app-recommendation ad SDK (AppUnion): loads nothing and shows no ads.
 */
public class AppUnionSDK {

	private static AppUnionSDK instance;

	public static synchronized AppUnionSDK getInstance(Context context) {
		if (instance == null)
			instance = new AppUnionSDK();
		return instance;
	}

	public void initSdk() {
	}

	/** There is no app list to show. */
	public void showAppList() {
	}

	public void quitSdk() {
	}
}
