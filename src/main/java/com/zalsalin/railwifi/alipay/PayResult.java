package com.zalsalin.railwifi.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Alipay's answer "resultStatus={..};result={..};memo={..}": 9000 paid, 8000 pending. */
public class PayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		resultStatus = value(rawResult, "resultStatus");
		result = value(rawResult, "result");
		memo = value(rawResult, "memo");
	}

	private static String value(String raw, String key) {
		Matcher m = Pattern.compile(key + "=\\{([^}]*)\\}").matcher(raw == null ? "" : raw);
		return m.find() ? m.group(1) : "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultInfo() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	public boolean isSuccess() {
		return "9000".equals(resultStatus);
	}

	public boolean isPending() {
		return "8000".equals(resultStatus);
	}
}
