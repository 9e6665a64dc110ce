package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.alipay.PayInfo;
import com.zalsalin.railwifi.alipay.PayResult;
import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Tip dialog flow: an order answer starts the Alipay payment; the payment result opens the result screen
 * (1 paid, 0 not) and closes the dialog. A pending payment closes the dialog only.
 */
class DaShangHandler extends Handler {
	private final DaShangDialogActivity activity;

	DaShangHandler(DaShangDialogActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1171113:
			GsonResponseObject.RechargeResp resp = (GsonResponseObject.RechargeResp) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				String amount = String.valueOf(activity.selectedAmount);
				PayInfo.pay(activity, this, "打赏", "打赏 " + amount + "元", amount, resp.order_no, "reward", amount);
			} else {
				MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
			break;
		case PayInfo.MSG_PAY_RESULT:
			PayResult result = (PayResult) msg.obj;
			if (result != null && result.isPending()) {
				activity.finish();
				break;
			}
			Intent intent = new Intent(activity, DaShangResultActivity.class);
			intent.putExtra("result", result != null && result.isSuccess() ? 1 : 0);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
