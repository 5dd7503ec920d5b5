package com.umeng.socialize.sso;

import android.content.Intent;

/** Stand-in for the umeng share SDK (sends nothing): takes a platform's sign-in result. */
public abstract class UMSsoHandler {

	public abstract void a(int requestCode, int resultCode, Intent data);
}
