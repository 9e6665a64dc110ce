package com.zalsalin.railwifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * Progress dialog of the sign-in screens; its listener hears when it is closed.
 */
public class LoadingDialog extends Dialog {

	public interface DialogListener {
		void onDismiss();
	}

	private DialogListener listener;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	/** Forgets the listener, so a dismiss on purpose is not reported. */
	public void resetState() {
		listener = null;
	}
}
