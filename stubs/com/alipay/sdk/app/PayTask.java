// Stand-in for the Alipay SDK's PayTask (not served): there is no Alipay here, so every payment
// comes back as cancelled by the user (resultStatus 6001), i.e. unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};result={};memo={用户取消}";
	}
}
