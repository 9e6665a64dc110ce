/*
 * Places a payment order for a PrePayBean and routes the server's reply to an LKPayCallback. The
 * bean's map form is posted to the order endpoint. A "unified payment in progress" status hands
 * off to a PayStrategy chosen by the bean's type, a "completed" status reports a result Bundle,
 * and any other outcome reports an error Bundle. A user whose type is not 1 and who has no cached
 * default account id first fetches one, and the order is sent only after that. The activity,
 * callback and payBean are shared state, so getOrderToPay must set payBean before any response
 * handler reads it.
 */
package com.zalsalin.railwifi.moviepay.channel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.AppConfig;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.moviepay.bean.PrePayBean;
import com.zalsalin.railwifi.moviepay.bean.PrePayResultBean;
import com.zalsalin.railwifi.moviepay.callback.LKPayCallback;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.DefaultAccountRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.HttpsUtil;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.PreferenceUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.Request;

public class PayManager {

	/**
	 * Bundle keys used for the completion Bundle that is passed to LKPayCallback.onComplete.
	 */
	public static final String RESUSTCODE = "resultCode";
	public static final String ORDERNO = "orderNo";
	public static final String PAYTYPE = "payType";
	public static final String GAMEORDERNO = "gameOrderNo";
	public static final String LKB = "lkb";
	public static final String SCORE = "score";
	
	/**
	 * Bundle keys used for the error Bundle that setErrorCallback builds.
	 */
	public static final String GET_ORDER_MSG = "msg";
	public static final String GET_ORDER_ERRORCODE = "errCode";
	
	public static final int WAIT_TIME = 3000;
	private static final String tag = PayManager.class.getSimpleName();

	/**
	 * Channel codes compared against payBean.getType(); setErrorCallback checks PAY_PAYECO.
	 */
	public static final int PAY_ALIPAY = 1;
	public static final int PAY_PAYECO = 2;
	public static final int PAY_IAPPAY = 3;
	public static final int PAY_RECHARGE_CARD = 4;
	public static final int PAY_GAME_CARD = 5;
	public static final int PAY_LK_COINS = 6;
	public static final int PAY_FACTORY_CZK = 7;
	public static final int PAY_FACTORY_YHK = 8;
	public static final int PAY_LK_SCORE = 9;

	Activity activity;

	LKPayCallback mLKPayCallback;

	PrePayBean payBean;

	private Handler handler;

	private static final boolean NONEEDCOMPARESIGN = true;
	
	public PayManager() {
		super();
	}

	public PayManager(Activity activity) {
		super();
		this.activity = activity;
	}

	public PayManager(Activity activity, LKPayCallback LKPayCallback) {
		super();
		this.activity = activity;
		this.mLKPayCallback = LKPayCallback;
	}

	/**
	 * payBean is stored before the null check because the response callbacks read it later. The
	 * null path still works because setErrorCallback never touches payBean when its data argument
	 * is null.
	 */
	public void getOrderToPay(PrePayBean payBean) {
		this.payBean = payBean;
		if (payBean == null) {
			setErrorCallback(PayError.ERROR_PARAMS.getCode(), null);
			return;
		}
		
		//判断默认账号
		Passenger passenger = Requester.getUserInfo();
		String defalutAccountUid = PreferenceUtils.getString(
				"share_default_account_userid", "",
				"share_default_account_file", activity);
		// A user whose type is not 1 and has no cached default account id gets a default
		// account fetched before the order is placed.
		if(UserManager.getInstance().getUserType(passenger) != 1) {
			if(TextUtils.isEmpty(defalutAccountUid)) {
				//没有默认账号换缓存	
				handler = new Handler(new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						boolean success = false;
						
						if (msg != null && msg.obj != null) {
							GsonResponseObject.DefaultAccountResp req = (GsonResponseObject.DefaultAccountResp) msg.obj;
							if("0".equals(req.status)) {
								//成功
								success = true; 
								PreferenceUtils.putString(
										"share_default_account_userid",
										req.uid, 
										"share_default_account_file",
										activity);
								
								TreeMap<String, String> dArgs = payBean.toMap();

								LogUtil.log("=PPP=", "下单信息："+payBean.toString());
								LogUtil.log("=PPP=", "下单加密信息："+dArgs.toString());
								
								HttpsUtil.getInstance().request(
										AppConfig.DC_URL
												+ "/rw/v2/order/pay.html",
										callback, dArgs);
							}
						}

						if (!success) {
							setErrorCallback(PayError.ERROR_PARAMS.getCode(), null);
						}
						
						return false;
					}
				});
				requestDefaultAccount();
				return ;
			}
			
		} 
		// Reached directly when the user type is 1, or when a default account id is already
		// cached.
		TreeMap<String, String> dArgs = payBean.toMap();

		LogUtil.log("=PPP=", "下单信息："+payBean.toString());
		LogUtil.log("=PPP=", "下单加密信息："+dArgs.toString());
		
		HttpsUtil.getInstance().request(
				AppConfig.DC_URL
						+ "/rw/v2/order/pay.html",
				callback, dArgs);
	}
	

	/**
	 * Shared by every order request, whether it is sent directly or after the default-account
	 * fetch.
	 */
	HttpsUtil.ResponseCallback callback = new HttpsUtil.ResponseCallback() {

		@Override
		public void onFailure(final Request call, final IOException e) {
			// Every I/O failure is reported as a request timeout, whatever its real cause.
			setErrorCallback(PayError.ERROR_REQUEST_TIMEOUT.getCode(), null);
		}

		@Override
		public void onResponse(final String response) {  
			LogUtil.log("=BBB=", "PayManager onResponse = "+response);
			PrePayResultBean result = null;
			try {
				// Malformed JSON leaves result null, which is then reported as ERROR_SERVER below.
				result = new Gson().fromJson(response, PrePayResultBean.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (result != null) {
				// Status is a numeric string compared against PayError codes, and only
				// UNIFIED_PAYMENT_IN starts a channel payment.
				if (Integer.valueOf(result.getStatus()) == PayError.UNIFIED_PAYMENT_IN
						.getCode()) {
					startPay(result);
				} else if (Integer.valueOf(result.getStatus()) == PayError.PAY_COMPLTTED
						.getCode()) {

					// A completed order with no callback set finishes silently.
					if (mLKPayCallback != null) {
						Bundle bundle = new Bundle();
						bundle.putString(RESUSTCODE, result.getStatus());
						bundle.putString(ORDERNO, result.getOrder_no());
						bundle.putString(PAYTYPE, String.valueOf(payBean.getType()));
						bundle.putString(GAMEORDERNO, result.getGame_order_no());
						bundle.putString(LKB, result.getLkb());
						bundle.putString(SCORE, result.getScore());
						mLKPayCallback.onComplete(bundle);
					}
				} else {
					// The server's result_code becomes the error code, and result is passed along
					// so a payeco order can show the server's own message. An empty code falls
					// back to ERROR_SERVER.
					String res_code = result.getResult_code();
					if(!TextUtils.isEmpty(res_code)) {
						setErrorCallback(Integer.valueOf(res_code), result);
					} else {
						setErrorCallback(PayError.ERROR_SERVER.getCode(), null);
					}
				}
			} else {
				setErrorCallback(PayError.ERROR_SERVER.getCode(), null);
			}

		}
	};
	
	/**
	 * 请求默认账号
	 */
	private void requestDefaultAccount() {

		// This fetches the default account. Only status "0" caches the returned uid and then sends
		// the order with the same arguments as the direct path. Any other status, or an exception,
		// reports ERROR_PARAMS and no order is placed.
		new DefaultAccountRequest(true)
				.sendRequest(new HttpResponse<GsonResponseObject.DefaultAccountResp>() {

					@Override
					public void onSuccess(GsonResponseObject.DefaultAccountResp req) {
						boolean success = false;
						
						if("0".equals(req.status)) {
							//成功
							success = true; 
							PreferenceUtils.putString(
									"share_default_account_userid",
									req.uid, 
									"share_default_account_file",
									activity);
							
							TreeMap<String, String> dArgs = payBean.toMap();

							LogUtil.log("=PPP=", "下单信息："+payBean.toString());
							LogUtil.log("=PPP=", "下单加密信息："+dArgs.toString());
							
							HttpsUtil.getInstance().request(
									AppConfig.DC_URL
											+ "/rw/v2/order/pay.html",
									callback, dArgs);
						}
						

						if (!success) {
							setErrorCallback(PayError.ERROR_PARAMS.getCode(), null);
						}
						
					}

					@Override
					public void onException(LKException e) {
						setErrorCallback(PayError.ERROR_PARAMS.getCode(), null);
					}

				});
	}

	/**
	 * The strategy is picked by the numeric pay type. initParams must run before startPay so that
	 * the strategy holds the order data from the pre-pay result.
	 */
	final void startPay(PrePayResultBean result) {
		PayStrategy strategy = PayConstructor.getPayStrategy(Integer
				.valueOf(payBean.getType()));
		strategy.initParams(payBean, result);
		strategy.startPay(activity, mLKPayCallback);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setmLKPayListener(LKPayCallback LKPayCallback) {
		this.mLKPayCallback = LKPayCallback;
	}
	/**
	 * The message comes from the server only when data is present and the order type is PAY_PAYECO
	 * (2); otherwise it is looked up from PayError by code. For example, type 1 with result_code
	 * "5" yields getMsgByCode(5) under "msg" and 5 under "errCode". With no callback set, the
	 * error is dropped.
	 */
	final void setErrorCallback(int code, PrePayResultBean data) {
		Bundle bundle = new Bundle();
		if(data != null && PAY_PAYECO == Integer.valueOf(payBean.getType())) {
			bundle.putString(GET_ORDER_MSG, data.getMsg());
		} else {
			bundle.putString(GET_ORDER_MSG, PayError.getMsgByCode(code) );
		}
		bundle.putInt(GET_ORDER_ERRORCODE, code);
		if(mLKPayCallback != null) {
			mLKPayCallback.onError(bundle);
		}
	}
}
