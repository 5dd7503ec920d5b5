package com.umeng.socialize.sso;

/**
 * Stand-in for the umeng share SDK (sends nothing): the sign-in handlers by request code. No sign-in
 * runs on this machine, so no request code has a handler.
 */
public class SsoHandlers {

	public UMSsoHandler a(int requestCode) {
		// The real SDK gives the handler added for that request code.
		return null;
	}
}
