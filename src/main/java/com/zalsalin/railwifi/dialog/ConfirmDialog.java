package com.zalsalin.railwifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog of the game centre: an optional title, a message and up to two buttons. A button calls its listener and
 * closes the dialog.
 */
public class ConfirmDialog extends Dialog {

	ConfirmDialog(Context context) {
		super(context);
	}

	public static class AlertDialogBuilder extends Builder {
		public AlertDialogBuilder(Context context) {
			super(context);
		}
	}

	public static class Builder {
		private final Context context;
		private final ConfirmDialog dialog;
		private final TextView titleView;
		private final TextView messageView;
		private final Button negativeButton;
		private final Button positiveButton;

		public Builder(Context context) {
			this.context = context;
			dialog = new ConfirmDialog(context);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			titleView = new TextView(context);
			titleView.setTextSize(18);
			titleView.setPadding(padding, padding, padding, 0);
			titleView.setVisibility(View.GONE);
			root.addView(titleView);
			messageView = new TextView(context);
			messageView.setPadding(padding, padding, padding, padding);
			root.addView(messageView);
			LinearLayout buttons = new LinearLayout(context);
			negativeButton = new Button(context);
			positiveButton = new Button(context);
			negativeButton.setVisibility(View.GONE);
			positiveButton.setVisibility(View.GONE);
			buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			root.addView(buttons);
			dialog.setContentView(root);
		}

		public Builder setTitle(int resId) {
			titleView.setText(resId);
			titleView.setVisibility(View.VISIBLE);
			return this;
		}

		public Builder setMessage(int resId) {
			messageView.setText(resId);
			return this;
		}

		public Builder setMessage(String message) {
			messageView.setText(message);
			return this;
		}

		public TextView getMessageView() {
			return messageView;
		}

		public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(resId), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			bind(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
			return this;
		}

		public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(resId), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			bind(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
			return this;
		}

		private void bind(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}

		public Button getPositiveButton() {
			return positiveButton;
		}

		public Button getNegativeButton() {
			return negativeButton;
		}

		public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
			dialog.setOnDismissListener(listener);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		public Builder setGravity(int gravity) {
			dialog.getWindow().setGravity(gravity);
			return this;
		}

		public ConfirmDialog create() {
			return dialog;
		}

		public ConfirmDialog show() {
			dialog.show();
			return dialog;
		}
	}
}
