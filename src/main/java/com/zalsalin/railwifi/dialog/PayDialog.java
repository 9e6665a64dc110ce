package com.zalsalin.railwifi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.moviepay.bean.PayBeanCreator;
import com.zalsalin.railwifi.moviepay.bean.PrePayBean;
import com.zalsalin.railwifi.moviepay.callback.LKPayCallback;
import com.zalsalin.railwifi.moviepay.channel.PayError;
import com.zalsalin.railwifi.moviepay.channel.PayManager;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.PayPropertyUtil;

import java.util.List;

/**
 * Buying a film for the player: the price (payCost, yuan) and, where the film has one, its price in points
 * (scoreCost), with the discounts the server wants shown (if_show "1"). A choice places the order through the
 * payment manager (Alipay, LK coins, or points); the answer goes to the OnPayResultListener: 0 paid (the film is then
 * kept as bought on this device), 3 cancelled by the user, 2 failed (with the reason).
 */
public class PayDialog extends Dialog {

	/** Result codes given to OnPayResultListener. */
	public static final int RESULT_PAID = 0;
	public static final int RESULT_FAILED = 2;
	public static final int RESULT_CANCELLED = 3;

	public interface OnPayResultListener {
		void OnResult(int resultCode, String resultMsg);
	}

	private final Activity activity;
	private final String payType;
	private final String mediaId;
	private final String payCost;
	private final String scoreCost;
	private final List<GsonResponseObject.MoviePayDiscount> discounts;
	private OnPayResultListener listener;
	private boolean paying;

	/**
	 * @param payType what is bought ("2": a film)
	 */
	public PayDialog(Activity activity, String payType, String mediaId, String payCost, String scoreCost,
			List<GsonResponseObject.MoviePayDiscount> discounts) {
		super(activity);
		this.activity = activity;
		this.payType = payType;
		this.mediaId = mediaId;
		this.payCost = payCost;
		this.scoreCost = scoreCost;
		this.discounts = discounts;
		setCanceledOnTouchOutside(false);
	}

	public void setOnPayResultListener(OnPayResultListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("购买影片");
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);

		TextView price = new TextView(getContext());
		price.setText("观看完整版需支付" + (TextUtils.isEmpty(payCost) ? "0" : payCost) + "元");
		root.addView(price);
		if (discounts != null) {
			for (GsonResponseObject.MoviePayDiscount discount : discounts) {
				if (discount != null && "1".equals(discount.if_show) && !TextUtils.isEmpty(discount.introduction)) {
					TextView line = new TextView(getContext());
					line.setText(discount.introduction);
					root.addView(line);
				}
			}
		}

		Button alipay = new Button(getContext());
		alipay.setText("支付宝支付");
		alipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay(PayBeanCreator.createAlipayBean(payCost, "影片购买", mediaId));
			}
		});
		root.addView(alipay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Button coins = new Button(getContext());
		coins.setText("箩筐币支付");
		coins.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay(PayBeanCreator.createLkCoinBean(payCost, "影片购买", mediaId));
			}
		});
		root.addView(coins, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (!TextUtils.isEmpty(scoreCost) && !"0".equals(scoreCost)) {
			Button score = new Button(getContext());
			score.setText("积分兑换（" + scoreCost + "积分）");
			score.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pay(PayBeanCreator.createLkScoreBean(scoreCost, "影片购买", mediaId));
				}
			});
			root.addView(score, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		Button cancel = new Button(getContext());
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				report(RESULT_CANCELLED, "");
			}
		});
		root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		report(RESULT_CANCELLED, "");
	}

	/** Closes the dialog without a result (the film was bought another way, or the screen goes). */
	public void closeDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

	private void pay(PrePayBean bean) {
		if (paying) {
			return;
		}
		paying = true;
		new PayManager(activity, new LKPayCallback() {
			@Override
			public void onComplete(Bundle values) {
				if (values == null) {
					return; // the order went to a payment channel (PayStrategy.setToPayCallback); its answer follows
				}
				paying = false;
				String code = values.getString(PayManager.RESUSTCODE);
				String orderNo = values.getString(PayManager.ORDERNO);
				if (String.valueOf(PayError.PAY_COMPLTTED.getCode()).equals(code) || "9000".equals(code)) {
					PayPropertyUtil.getInstance().setPaid(mediaId);
					closeDialog();
					report(RESULT_PAID, orderNo);
				} else if (String.valueOf(PayError.PAY_CANCEL.getCode()).equals(code)
						|| String.valueOf(PayError.PAY_ALIPAY_CANCEL.getCode()).equals(code)) {
					report(RESULT_CANCELLED, orderNo);
				} else {
					failed(PayError.getMsgByCode(parse(code)));
				}
			}

			@Override
			public void onError(Bundle values) {
				paying = false;
				String msg = values == null ? null : values.getString(PayManager.GET_ORDER_MSG);
				failed(TextUtils.isEmpty(msg) ? PayError.PAY_FAILED.getMsg() : msg);
			}
		}).getOrderToPay(bean);
	}

	private void failed(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
		}
		report(RESULT_FAILED, msg);
	}

	private void report(int code, String msg) {
		if (listener != null) {
			listener.OnResult(code, msg);
		}
	}

	private static int parse(String code) {
		try {
			return Integer.parseInt(code);
		} catch (Exception e) {
			return PayError.PAY_FAILED.getCode();
		}
	}
}
