package com.zalsalin.railwifi.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalsalin.railwifi.moviepay.callback.LKPayCallback;
import com.zalsalin.railwifi.moviepay.channel.PayError;
import com.zalsalin.railwifi.moviepay.channel.PayManager;

/** Alipay payment of an order: the answer goes to the pay callback or, as a PayResult, to a handler. */
public class PayInfo {

	public static final int MSG_PAY_RESULT = -1430532898;

	private static String orderInfo(String subject, String body, String price, String outTradeNo, String notifyUrl) {
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\""
				+ price + "\"&notify_url=\"" + notifyUrl + "\"";
	}

	public static void pay(final Activity activity, final LKPayCallback callback, String subject, String body,
			String payMoney, final String outTradeNo, String notifyUrl, final String gameOrderNo, final String lkb,
			final String score) {
		final String order = orderInfo(subject, body, payMoney, outTradeNo, notifyUrl);
		new Thread() {
			@Override
			public void run() {
				final PayResult result = new PayResult(new PayTask(activity).pay(order, true));
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Bundle bundle = new Bundle();
						if (result.isSuccess()) {
							bundle.putString(PayManager.RESUSTCODE, result.getResultStatus());
							bundle.putString(PayManager.ORDERNO, outTradeNo);
							bundle.putString(PayManager.PAYTYPE, String.valueOf(PayManager.PAY_ALIPAY));
							bundle.putString(PayManager.GAMEORDERNO, gameOrderNo);
							bundle.putString(PayManager.LKB, lkb);
							bundle.putString(PayManager.SCORE, score);
							callback.onComplete(bundle);
						} else {
							int code = TextUtils.isDigitsOnly(result.getResultStatus()) && !TextUtils.isEmpty(result.getResultStatus())
									? Integer.parseInt(result.getResultStatus()) : PayError.ERROR_SERVER.getCode();
							bundle.putString(PayManager.GET_ORDER_MSG, PayError.getMsgByCode(code));
							bundle.putInt(PayManager.GET_ORDER_ERRORCODE, code);
							callback.onError(bundle);
						}
					}
				});
			}
		}.start();
	}

	public static void pay(final Activity activity, final Handler handler, String subject, String body, String price,
			String outTradeNo, String notifyUrl, String amount) {
		final String order = orderInfo(subject, body, price, outTradeNo, notifyUrl);
		new Thread() {
			@Override
			public void run() {
				PayResult result = new PayResult(new PayTask(activity).pay(order, true));
				handler.obtainMessage(MSG_PAY_RESULT, result).sendToTarget();
			}
		}.start();
	}
}
