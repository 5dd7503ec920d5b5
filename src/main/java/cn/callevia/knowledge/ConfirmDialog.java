/*
 * A two-button dialog whose title, message and button labels are fixed at construction and applied
 * when onCreate inflates R.layout.dialog_confirm. Both buttons go through onClick, which tells the
 * optional DialogCallback which one was tapped and then cancels the dialog. A null label hides its
 * button, and swapButtons only changes which rounded background each button gets.
 */
package cn.callevia.knowledge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {

	private View contentView;
	private Button cancelButton;
	private Button confirmButton;
	private RelativeLayout root;
	private TextView messageView,  titleView;
	private String cancelText, confirmText, titleText, messageText;
	/**
	 * When true, cancel gets the right-rounded background and confirm gets the left-rounded one.
	 */
	private boolean buttonsSwapped;
	/**
	 * May be null; onClick then only closes the dialog.
	 */
	private DialogCallback callback;
	
	public ConfirmDialog(Context activity, String title, String message,
			String cancel, String confirm, boolean swapButtons,  DialogCallback callback) {
		super(activity, R.style.ConfirmDialogStyle);
		this.cancelText = cancel;
		this.confirmText = confirm;
		this.titleText = title;
		this.messageText = message;
		this.callback = callback;
		this.buttonsSwapped = swapButtons;
	}

	@Override
	public void cancel() {
		super.cancel();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View view) {

		// The callback runs before cancel(), so it is called while the dialog is still showing;
		// only the cancel and confirm buttons are registered with this listener.
		switch (view.getId()) {
		case R.id.cancel:
			if(callback!=null)
				callback.onCancel();
			cancel();
			break;
		case R.id.confirm:
			if(callback!=null)
				callback.onConfirm();
			cancel();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure while finding or configuring the views is printed and swallowed, so the
		// dialog still shows with whatever was set before the failure.
		try {
			contentView = LayoutInflater.from(getContext()).inflate(
					R.layout.dialog_confirm, null);
			setContentView(contentView);
			root = (RelativeLayout)contentView.findViewById(R.id.confirm_root_view);
			// The root is transparent, so only the buttons and the dialog style give the visible
			// background.
			root.setBackgroundColor(Color.TRANSPARENT);
			titleView = (TextView) contentView.findViewById(R.id.title);
			messageView = (TextView)contentView.findViewById(R.id.message);
			cancelButton  = (Button)contentView.findViewById(R.id.cancel);
			cancelButton.setOnClickListener(this);
			confirmButton  = (Button)contentView.findViewById(R.id.confirm);
			confirmButton.setOnClickListener(this);
			
			if(buttonsSwapped) {
				cancelButton.setBackgroundResource(R.drawable.white_right_solid_round_button);
				confirmButton.setBackgroundResource(R.drawable.white_left_solid_round_button);
			} else {
				cancelButton.setBackgroundResource(R.drawable.white_left_solid_round_button);
				confirmButton.setBackgroundResource(R.drawable.white_right_solid_round_button);
			}
			
			// A null label hides the button entirely, so passing null for cancel gives a
			// single-button dialog.
			if(cancelText==null)
				cancelButton.setVisibility(View.GONE);
			else 
				cancelButton.setText(cancelText);
			
			if(confirmText==null)
				confirmButton.setVisibility(View.GONE);
			else 
				confirmButton.setText(confirmText);

	
			// Title and message are set as given; a null value shows as empty text.
			titleView.setText(titleText);
			messageView.setText(messageText);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void show() {
		super.show();
	}
}
