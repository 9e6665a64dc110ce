package com.zalsalin.railwifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Fluent builder of the app's message dialog (title, optional subtitle, message, up to two buttons).
 */
public class CustomDialogBuilder {
	private final Context context;
	private String title;
	private String subTitle;
	private String message;
	private boolean titleVisible = true;
	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = true;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private AlertDialog dialog;

	public CustomDialogBuilder(Context context) {
		this.context = context;
	}

	public CustomDialogBuilder(Context context, int style) {
		this.context = context;
	}

	public CustomDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public CustomDialogBuilder setSubTitle(String subTitle) {
		this.subTitle = subTitle;
		return this;
	}

	public CustomDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public CustomDialogBuilder setTitleVisible(boolean visible) {
		this.titleVisible = visible;
		return this;
	}

	public CustomDialogBuilder setShowDivider(boolean show) {
		return this;
	}

	public CustomDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public CustomDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
		this.canceledOnTouchOutside = cancel;
		return this;
	}

	public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

	public CustomDialogBuilder build() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (titleVisible && !TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(TextUtils.isEmpty(subTitle) ? message : subTitle + "\n" + message);
		builder.setCancelable(cancelable);
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, positiveListener);
		}
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		return this;
	}

	public void show() {
		if (dialog == null) {
			build();
		}
		dialog.show();
	}
}
