package com.zalsalin.railwifi.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import ai.talbevan.data.entity.WXPayParamsEntity;

/**
 * Starts a WeChat payment with the server's prepay parameters. When WeChat does not take the
 * request, PayStateEnum.FAIL is posted at once.
 */
public class WXPay {

	private final Context context;
	private final WXPayParamsEntity params;

	public WXPay(Context context, WXPayParamsEntity params) {
		this.context = context;
		this.params = params;
	}

	public void pay() {
		IWXAPI api = WXAPIFactory.createWXAPI(context, params.appid);
		api.registerApp(params.appid);
		PayReq req = new PayReq();
		req.appId = params.appid;
		req.partnerId = params.partnerid;
		req.prepayId = params.prepayid;
		req.nonceStr = params.noncestr;
		req.timeStamp = params.timestamp;
		req.packageValue = "Sign=WXPay";
		req.sign = params.sign;
		if (!api.sendReq(req)) {
			EventBus.getDefault().post(PayStateEnum.FAIL);
		}
	}
}
