package com.zalsalin.railwifi.wxpay;

/** Result of a WeChat payment, posted on the EventBus: 0 paid, -1 failed, -2 cancelled. */
public enum PayStateEnum {
	SUCCESS(0), FAIL(-1), CANCEL(-2);

	private final int code;

	PayStateEnum(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
