package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.app.AlertDialog;

/** Notices of the account screens: mails sent for binding or resetting, and whom to contact. */
public class AccountDialogs {

	private static void show(Activity activity, String title, String message) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
	}

	/** A mail to bind (true) or unbind (false) the email address was sent. */
	public static void showEmailDialog(Activity activity, boolean bind, String email) {
		show(activity, bind ? "绑定邮箱" : "解绑邮箱", "验证邮件已发送至" + StringUtils.nullToEmpty(email) + "，请登录邮箱完成"
				+ (bind ? "绑定" : "解绑"));
	}

	/** A mail to reset the password was sent. */
	public static void showEmailSentDialog(Activity activity, String email) {
		show(activity, "找回密码", "重置密码的邮件已发送至" + StringUtils.nullToEmpty(email) + "，请登录邮箱查看");
	}

	/** The account has neither phone nor email: the customer service's phone and QQ. */
	public static void showContactDialog(Activity activity, String account, String tel, String qq) {
		show(activity, "找回密码", "账号" + StringUtils.nullToEmpty(account) + "未绑定手机或邮箱，请联系客服\n电话：" + StringUtils.nullToEmpty(tel)
				+ "\nQQ：" + StringUtils.nullToEmpty(qq));
	}

	public static void showNoBindingDialog(Activity activity, String account, String tel, String qq) {
		showContactDialog(activity, account, tel, qq);
	}
}
