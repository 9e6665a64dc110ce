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
 * Dialog of the account screens: a title, a content layout and two buttons. A button's listener gets the dialog
 * and closes it when it wants; a button without a listener just closes it.
 */
public class AlertDialog2 extends Dialog {

	public interface OnClickListener {
		void onClick(AlertDialog2 dialog);
	}

	private final View contentView;
	private final Button positiveButton;

	AlertDialog2(Context context, View contentView, Button positiveButton) {
		super(context);
		this.contentView = contentView;
		this.positiveButton = positiveButton;
	}

	/** The content layout given to the builder. */
	public View getView() {
		return contentView;
	}

	public Button getConfirmButton() {
		return positiveButton;
	}

	public static class Builder {
		private final Context context;
		private final LinearLayout root;
		private final TextView titleView;
		private final FrameLayout contentLayout;
		private final Button negativeButton;
		private final Button positiveButton;
		private View contentView;
		private OnClickListener negativeListener;
		private OnClickListener positiveListener;
		private DialogInterface.OnDismissListener dismissListener;
		private AlertDialog2 dialog;

		public Builder(Context context) {
			this.context = context;
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			root = new LinearLayout(context);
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
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click(negativeListener);
				}
			});
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click(positiveListener);
				}
			});
		}

		private void click(OnClickListener listener) {
			if (listener != null) {
				listener.onClick(create());
			} else {
				create().dismiss();
			}
		}

		public Builder setTitle(String title) {
			titleView.setText(title);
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

		public Builder setNegativeButton(String text, OnClickListener listener) {
			negativeButton.setText(text);
			negativeButton.setVisibility(View.VISIBLE);
			negativeListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, OnClickListener listener) {
			positiveButton.setText(text);
			positiveButton.setVisibility(View.VISIBLE);
			positiveListener = listener;
			return this;
		}

		public Button getPositiveButton() {
			return positiveButton;
		}

		public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
			dismissListener = listener;
			if (dialog != null) {
				dialog.setOnDismissListener(listener);
			}
			return this;
		}

		/** The dialog of this builder (made once). */
		public AlertDialog2 create() {
			if (dialog == null) {
				dialog = new AlertDialog2(context, contentView, positiveButton);
				dialog.setContentView(root);
				if (dismissListener != null) {
					dialog.setOnDismissListener(dismissListener);
				}
			}
			return dialog;
		}

		public AlertDialog2 getDialog() {
			return create();
		}

		public AlertDialog2 show() {
			AlertDialog2 shown = create();
			shown.show();
			return shown;
		}
	}
}
