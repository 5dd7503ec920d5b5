/*
 * Behaves exactly like TitleBarController; nothing is added or overridden here.
 */
package cn.taldabex.library;

import android.app.Activity;

/**
 * The title bar controller of the settings and tool list screens.
 */
public class PanelHelper extends TitleBarController {
	public PanelHelper(Activity activity) {
		super(activity);
	}
}
