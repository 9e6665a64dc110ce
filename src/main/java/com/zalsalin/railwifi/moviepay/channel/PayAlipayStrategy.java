/*
 * Carries one Alipay payment from its prepay data to launch. initParams copies the description,
 * amount and product code from the PrePayBean, plus the order number, notify URL, game order
 * number, lkb and score from the server's PrePayResultBean. startPay then registers the callback
 * and hands these values to PayInfo.pay. initParams must run first, or startPay passes nulls.
 */
package com.zalsalin.railwifi.moviepay.channel;

import android.app.Activity;

import com.zalsalin.railwifi.alipay.PayInfo;
import com.zalsalin.railwifi.moviepay.bean.PrePayBean;
import com.zalsalin.railwifi.moviepay.bean.PrePayResultBean;
import com.zalsalin.railwifi.moviepay.callback.LKPayCallback;

public class PayAlipayStrategy extends PayStrategy {

	private String subject;
	private String body;
	private String payMoney;
	private String out_trade_no;
	private String notifyUrl;
	private String productCode;
	private String phoneNum; //用户帐号
	
	private String extern_token;
	private String alipayType;
	public static final String ALIPAY_CANCEL_CODE = "6001";
	
	@Override
	public void initParams(PrePayBean bean, PrePayResultBean resultBean) {
		
		// Both subject and body come from the bean's body.
		this.subject = bean.getBody();
		this.body = bean.getBody();
		this.payMoney = bean.getPayMoney();
		
		this.out_trade_no = resultBean.getOrder_no();
		this.notifyUrl = resultBean.getNotify_url();
		this.productCode = bean.getProductCode();
		this.game_order_no = resultBean.getGame_order_no();
		// game_order_no, lkb and score are inherited fields, so here they take the server's values
		// rather than the request's.
		this.lkb = resultBean.getLkb();
		this.score = resultBean.getScore();
		this.phoneNum = bean.getLkPhone();
		
	}

	@Override
	public void startPay(Activity context, LKPayCallback mPayListener) {
		
		// The listener is registered here and is also passed straight to PayInfo.pay.
		setToPayCallback(mPayListener);
		PayInfo.pay(context, mPayListener, subject, body, payMoney, out_trade_no, notifyUrl, game_order_no, lkb, score);

	}

}
