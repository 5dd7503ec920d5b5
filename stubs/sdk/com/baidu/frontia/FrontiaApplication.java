package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for Baidu Frontia's Application base: there is no cloud service to connect to. Pushes are
 * delivered on this machine as broadcasts to a {@link com.baidu.frontia.api.FrontiaPushMessageReceiver}.
 */
public class FrontiaApplication extends Application {

	/** Nothing to start. */
	public static void initFrontiaApplication(Context context) {
	}
}
