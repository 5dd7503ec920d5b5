/*
 * Same spinner and label as CustomAlertDialog; it adds nothing of its own.
 */
package cn.taldabex.library;

import android.content.Context;

/**
 * The progress dialog of the settings screens.
 */
public class LoadingDialog extends CustomAlertDialog {
	public LoadingDialog(Context context) {
		super(context);
	}
}
