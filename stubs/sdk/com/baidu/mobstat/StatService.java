package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Baidu's analytics SDK (mobstat): sends nothing. It keeps the page events it is given
 * in {@link #events}, oldest first, as "resume &lt;class&gt;" or "pause &lt;class&gt;".
 */
public class StatService {

	/**
	 * The real mobstat reports these page events to its servers and keeps no such list.
	 */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onResume(Context context) {
		events.add("resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		events.add("pause " + context.getClass().getName());
	}
}
