package com.zalsalin.gamecenter.utils;

import android.app.Activity;
import android.app.Dialog;

/** Asks the user to log in before an action that needs an account. */
public class LoginDialogUtils {

	public static Dialog show(Activity activity) {
		return GameCenterDialogUtils.showDialog(activity, "登录后才能举报");
	}
}
