/*
 * Base for per-channel payment flows driven by PayManager. initParams copies order data from the
 * request and the server's pre-pay result, and then startPay runs the channel's payment.
 */
package com.zalsalin.railwifi.moviepay.channel;

import android.app.Activity;
import android.os.Bundle;

import com.zalsalin.railwifi.moviepay.bean.PrePayBean;
import com.zalsalin.railwifi.moviepay.bean.PrePayResultBean;
import com.zalsalin.railwifi.moviepay.callback.LKPayCallback;

public abstract class PayStrategy {
	protected String payType;
	protected String orderNo;
	protected String resultCode;
	protected String lkb;
	protected String game_order_no;
	protected String score;

	protected abstract void initParams(PrePayBean payBean,
			PrePayResultBean result);

	protected abstract void startPay(Activity activity,
			LKPayCallback mLKPayCallback);

	/**
	 * The Bundle carries only pay type, order number and result code; lkb, game_order_no and score
	 * are not sent.
	 */
	protected void setCallback(LKPayCallback mLKPayCallback) {

		Bundle bundle = new Bundle();
		bundle.putString(PayManager.PAYTYPE, payType);
		bundle.putString(PayManager.ORDERNO, orderNo);
		bundle.putString(PayManager.RESUSTCODE, resultCode);
		mLKPayCallback.onComplete(bundle);
	}
	/**
	 * Signals completion with a null Bundle rather than result data.
	 */
	protected void setToPayCallback(LKPayCallback mLKPayCallback) {

		mLKPayCallback.onComplete(null);
	}
}
