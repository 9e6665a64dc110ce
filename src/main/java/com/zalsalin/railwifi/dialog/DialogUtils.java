package com.zalsalin.railwifi.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadType;

/**
 * The app's prompt and loading dialogs (one of each at a time) and the input checks of the account screens.
 * Buttons: the first (left) and second (right) text with their View.OnClickListener; a click closes the dialog.
 */
public class DialogUtils {

	private static Dialog promptDialog;
	private static Dialog loadingDialog;

	// ---------------------------------------------------------------- prompt dialogs

	public static Dialog show(Context context, boolean cancelable, String title, String message, String leftText,
			String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener,
			DialogInterface.OnDismissListener dismissListener) {
		dismissDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		if (!TextUtils.isEmpty(leftText)) {
			builder.setNegativeButton(leftText, buttonListener(leftListener));
		}
		if (!TextUtils.isEmpty(rightText)) {
			builder.setPositiveButton(rightText, buttonListener(rightListener));
		}
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelable);
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		promptDialog = dialog;
		dialog.show();
		return dialog;
	}

	private static DialogInterface.OnClickListener buttonListener(final View.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(((AlertDialog) dialog).getButton(which));
				}
			}
		};
	}

	public static Dialog showConfirmDialog(Context context, boolean cancelable, String title, String message,
			String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		return show(context, cancelable, title, message, leftText, rightText, leftListener, rightListener, null);
	}

	public static Dialog showConfirmDialog(Context context, boolean cancelable, String title, String message,
			String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener,
			boolean cancelOnTouchOutside) {
		Dialog dialog = show(context, cancelable, title, message, leftText, rightText, leftListener, rightListener, null);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		return dialog;
	}

	public static Dialog showConfirmDialog(Context context, String title, String message, String buttonText,
			View.OnClickListener listener) {
		return show(context, true, title, message, null, buttonText, null, listener, null);
	}

	public static Dialog showChoiceDialog(Context context, boolean cancelable, String title, String message,
			String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		return show(context, cancelable, title, message, leftText, rightText, leftListener, rightListener, null);
	}

	public static Dialog showChoiceDialog(Context context, boolean cancelable, boolean titleVisible, String title,
			String message, String leftText, String rightText, View.OnClickListener leftListener,
			View.OnClickListener rightListener, boolean cancelOnTouchOutside, DialogInterface.OnDismissListener dismissListener,
			boolean showDivider, DialogInterface.OnCancelListener cancelListener, int style) {
		Dialog dialog = show(context, cancelable, titleVisible ? title : null, message, leftText, rightText,
				leftListener, rightListener, dismissListener);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		if (cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}
		return dialog;
	}

	public static Dialog showDialog(Context context, boolean cancelable, String title, String message,
			String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		return show(context, cancelable, title, message, leftText, rightText, leftListener, rightListener, null);
	}

	public static Dialog showDialog(Context context, boolean cancelable, String title, String message,
			String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener,
			boolean cancelOnTouchOutside, int style) {
		Dialog dialog = show(context, cancelable, title, message, leftText, rightText, leftListener, rightListener, null);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		return dialog;
	}

	public static Dialog showAlertDialog(Context context, String title, String message, String buttonText,
			View.OnClickListener listener) {
		return show(context, true, title, message, null, buttonText, null, listener, null);
	}

	public static Dialog showAlertDialog2(Context context, String title, String message) {
		return show(context, true, title, message, null, "确定", null, null, null);
	}

	/** Asks before downloading an app; the answer "下载" queues it with the download manager. */
	public static Dialog SendDownloadDialog(Context context, final String title, final String content,
			String message, final String sourceUrl, final String libName, final String sourceId) {
		return show(context, true, title, message, "取消", "下载", null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadManager.getInstance().addTask(sourceUrl, libName, title, "", "", DownloadType.APP, sourceUrl,
						libName, libName, sourceId, content);
			}
		}, null);
	}

	public static boolean isShowing() {
		return promptDialog != null && promptDialog.isShowing();
	}

	public static void dismissDialog() {
		if (promptDialog != null && promptDialog.isShowing()) {
			promptDialog.dismiss();
		}
		promptDialog = null;
	}

	/** Forgets the prompt dialog without closing it. */
	public static void reset() {
		promptDialog = null;
	}

	public static void dismiss() {
		dismissDialog();
		dismissLoading();
	}

	// ---------------------------------------------------------------- loading

	public static void show(Context context) {
		showLoading(context);
	}

	public static void showLoading(Context context) {
		dismissLoading();
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCancelable(true);
		loadingDialog = dialog;
		dialog.show();
	}

	public static void showLoadingDialog(Context context) {
		showLoading(context);
	}

	public static void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	public static void dismissLoadingDialog() {
		dismissLoading();
	}

	public static void hideLoadingDialog() {
		dismissLoading();
	}

	// ---------------------------------------------------------------- toasts

	public static void showTip(String text) {
		Toast.makeText(MainApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text) {
		showTip(text);
	}

	// ---------------------------------------------------------------- input checks

	/** 11-digit mainland mobile number. */
	public static boolean isPhoneNumber(String text) {
		return text != null && text.matches("1\\d{10}");
	}

	/** Account: 6 to 20 letters or digits (a phone number is one too). */
	public static boolean isAccount(String text) {
		return text != null && text.matches("[A-Za-z0-9]{6,20}");
	}

	/** Password or SMS code field of the login form: 4 to 20 characters without blanks. */
	public static boolean isPassword(String text) {
		return text != null && text.matches("\\S{4,20}");
	}

	/** New password: 6 to 16 letters or digits. */
	public static boolean isValidPassword(String text) {
		return text != null && text.matches("[A-Za-z0-9]{6,16}");
	}

	/** SMS check code: 4 to 6 digits. */
	public static boolean isCheckCode(String text) {
		return text != null && text.matches("\\d{4,6}");
	}

	public static boolean isValidEmail(String text) {
		return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 18-character resident ID number, the last may be X. */
	public static boolean isValidIdCard(String text) {
		return text != null && text.matches("\\d{17}[\\dXx]");
	}

	/** 13800001234 -> 138****1234 */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** name@host -> n***@host */
	public static String maskEmail(String email) {
		if (email == null || email.indexOf('@') < 1) {
			return email;
		}
		int at = email.indexOf('@');
		return email.charAt(0) + "***" + email.substring(at);
	}

}
