package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.l;

/** Stand-in for the umeng share SDK (sends nothing): its listeners. */
public class SocializeListeners {

	public interface SnsPostListener {

		/** A post starts. */
		void a();

		/** A post ended with statusCode: 200 when accepted. */
		void a(f platform, int statusCode, l entity);
	}
}
