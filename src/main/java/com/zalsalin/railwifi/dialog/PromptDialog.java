package com.zalsalin.railwifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Two-button prompt of the comment screens: a title, a message, the left and right button with their listeners.
 * A click closes it.
 */
public class PromptDialog {

	public static AlertDialog Dialog(Context context, boolean cancelable, String title, String message,
			String leftText, String rightText, DialogInterface.OnClickListener leftListener,
			DialogInterface.OnClickListener rightListener, boolean canceledOnTouchOutside) {
		AlertDialog dialog = Dialog(context, cancelable, title, message, leftText, rightText, leftListener, rightListener);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		return dialog;
	}

	public static AlertDialog Dialog(Context context, boolean cancelable, String title, String message,
			String leftText, String rightText, DialogInterface.OnClickListener leftListener,
			DialogInterface.OnClickListener rightListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		AlertDialog dialog = builder.setMessage(message).setCancelable(cancelable)
				.setNegativeButton(leftText, leftListener).setPositiveButton(rightText, rightListener).create();
		dialog.show();
		return dialog;
	}
}
