/*
 * Collects a PayEco order from the server's PrePayResultBean and shapes it into a request map.
 * initParams copies the merchant id, order ids, amount, trade time and signature, plus the
 * inherited payType and orderNo. getParams packs these into a JSON object, stores it as a string
 * under "upPay.Req", and adds the app's package name beside it.
 */
package com.zalsalin.railwifi.moviepay.channel;

import android.app.Activity;

import com.zalsalin.railwifi.moviepay.bean.PrePayBean;
import com.zalsalin.railwifi.moviepay.bean.PrePayResultBean;
import com.zalsalin.railwifi.moviepay.callback.LKPayCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayEcoStrategy extends PayStrategy {
	
	/**
	 * Sent as "Version" in every request JSON.
	 */
	private static final String VERSION = "2.0.0";
	private static final String PAYECO_CANCEL = "用户主动退出插件！";
	
	private String merchantId;
	private String orderId;
	private String merchOrderId;
	private String amount;
	private String tradeTime;
	private String sign;

	@Override
	public void initParams(PrePayBean bean, PrePayResultBean resultBean) {
		
		this.merchantId = resultBean.getM_id();
		// prepay_id becomes OrderId, while order_no fills both merchOrderId and the inherited
		// orderNo.
		this.orderId = resultBean.getPrepay_id();
		this.merchOrderId = resultBean.getOrder_no();
		this.amount = resultBean.getAmount();
		this.tradeTime = resultBean.getTradeTime();
		this.sign = resultBean.getSign();
		
		this.payType = resultBean.getType();
		this.orderNo = resultBean.getOrder_no();
		
	}

	@Override
	public void startPay(Activity context, LKPayCallback mPayListener) {
		
	}
	
    private Map<String, Object> getParams(Activity context) {
        JSONObject object = new JSONObject();
        // With org.json, putting a null value removes the key, so any field left null is missing
        // from the JSON.
        try {
            object.put("MerchantId", merchantId);
            object.put("MerchOrderId", merchOrderId);
            
            object.put("Amount", amount);
            object.put("TradeTime", tradeTime);
            object.put("OrderId", orderId);
            object.put("Version", VERSION);
            object.put("Sign", sign);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // The JSON is stored as a single string, not as a nested object.
        map.put("upPay.Req", object.toString());
        map.put("thePackageName", context.getPackageName());
        return map;
    }

}
