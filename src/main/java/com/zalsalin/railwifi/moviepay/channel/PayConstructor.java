package com.zalsalin.railwifi.moviepay.channel;

/** The payment channel for a pay type; null for a type that has no client-side step. */
public class PayConstructor {

	public static PayStrategy getPayStrategy(int type) {
		switch (type) {
		case PayManager.PAY_ALIPAY:
			return new PayAlipayStrategy();
		case PayManager.PAY_PAYECO:
			return new PayEcoStrategy();
		default:
			return null;
		}
	}
}
