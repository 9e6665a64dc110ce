package com.zalsalin.railwifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, a content layout and two buttons. A button's listener closes the dialog when it wants;
 * a button without a listener just closes it.
 */
public class CustomDialog extends Dialog {

	CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private final CustomDialog dialog;
		private final TextView titleView;
		private final FrameLayout contentLayout;
		private final Button negativeButton;
		private final Button positiveButton;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
			dialog = new CustomDialog(context);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			titleView = new TextView(context);
			titleView.setTextSize(18);
			titleView.setPadding(padding, padding, padding, padding);
			root.addView(titleView);
			contentLayout = new FrameLayout(context);
			root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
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

		public Builder setNoTitle() {
			titleView.setVisibility(View.GONE);
			return this;
		}

		public Builder setGravity(int gravity) {
			dialog.getWindow().setGravity(gravity);
			return this;
		}

		public Builder setContentLayout(int layoutId) {
			contentLayout.removeAllViews();
			contentView = LayoutInflater.from(context).inflate(layoutId, contentLayout, false);
			contentLayout.addView(contentView);
			return this;
		}

		public View getContentView() {
			return contentView;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			bind(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
			return this;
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
					} else {
						dialog.dismiss();
					}
				}
			});
		}

		public Button getNegativeButton() {
			return negativeButton;
		}

		public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
			dialog.setOnShowListener(listener);
			return this;
		}

		public CustomDialog getDialog() {
			return dialog;
		}

		public CustomDialog show() {
			dialog.show();
			return dialog;
		}
	}
}
