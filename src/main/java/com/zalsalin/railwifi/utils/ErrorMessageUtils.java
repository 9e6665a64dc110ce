package com.zalsalin.railwifi.utils;

import android.text.TextUtils;

/** Text for a server crm_status (CrmStatus table), falling back to the server's own message. */
public class ErrorMessageUtils {

	public static String getErrorMessage(String crmStatus) {
		return CrmStatus.GetCrmStatus(crmStatus);
	}

	public static String getErrorMessage(String crmStatus, String msg) {
		String text = TextUtils.isEmpty(crmStatus) ? null : CrmStatus.GetCrmStatus(crmStatus);
		if (TextUtils.isEmpty(text) || "未知错误".equals(text)) {
			return TextUtils.isEmpty(msg) ? "未知错误" : msg;
		}
		return text;
	}

	public static String buildMessage(String crmStatus, String msg) { return getErrorMessage(crmStatus, msg); }
	public static String getMessageOrDefault(String crmStatus, String msg) { return getErrorMessage(crmStatus, msg); }
	public static String getMessage(String crmStatus) { return getErrorMessage(crmStatus); }
	public static String getStatusMessage(String crmStatus) { return getErrorMessage(crmStatus); }
}
