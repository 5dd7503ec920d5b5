/*
 * Receives which button of a ConfirmDialog was tapped; each call comes just before the dialog
 * cancels.
 */
package cn.callevia.knowledge;

public interface DialogCallback {
	public void onConfirm();

	public void onCancel();
}
