/*
 * Shows a reward dialog with five fixed amounts, highlights one at a time and sends a recharge
 * request by SMS or Alipay. onCreate labels the prices, preselects 5 and attaches one click
 * listener for each amount and each payment bar. selectAmount takes a 1-based flag while amounts
 * is 0-based, so flag n matches amounts[n-1]. Each selection reports a statistics event tagged
 * with the entry label and updates the hint text.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.request.RechargeRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;

public class DaShangDialogActivity extends Activity {
	private Context context;
	
	private TextView priceText1;	// 1元
	private TextView priceText5;	// 5元
	private TextView priceText10;	// 10元
	private TextView priceText32;	// 32元
	private TextView priceText66;	// 66元
	
	/**
	 * onCreate labels the five price views from indexes 0 to 4 in this order. showAmountHint has
	 * text only for exactly these five values, so changing an amount here leaves its hint empty.
	 */
	int[] amounts = {1,5,10,32,66};
	
	private LinearLayout contentLayout; // 主内容块
	private TextView descText; 	// 打赏说明文字
	
	private LinearLayout messageLayout;	// 短信支付控制条
	private LinearLayout alipayLayout;	// 支付宝支付控制条
	
	String label = "";			// 打赏入口，用于统计
	
	int selectedAmount = 0; 	// 选择金额
	
	Passenger passenger = null;
	
	Handler handler = new DaShangHandler(this);	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.setContentView(R.layout.activity_da_shang);
		
		label = getIntent().getStringExtra("label");
		AppLogger2.info("DaShangDialogActivity", "label=" + label);
		
		this.priceText1 = (TextView) this.findViewById(R.id.textView1);
		this.priceText5 = (TextView) this.findViewById(R.id.textView2);
		this.priceText10 = (TextView) this.findViewById(R.id.textView3);
		this.priceText32 = (TextView) this.findViewById(R.id.textView4);
		this.priceText66 = (TextView) this.findViewById(R.id.textView5);
		
		this.contentLayout = (LinearLayout) this.findViewById(R.id.content);
		this.descText = (TextView) this.findViewById(R.id.DaShangDesc);
		this.messageLayout = (LinearLayout) this.findViewById(R.id.MessageDaShang);
		this.alipayLayout = (LinearLayout) this.findViewById(R.id.AlipayDaShang);
		// Hides the SMS payment bar, leaving the Alipay bar as the visible payment choice even
		// though both get click listeners.
		this.messageLayout.setVisibility(View.GONE);
		
		StatisticsUtils.onEvent(this, "reward_appear", this.label);
		
		priceText1.setText(amounts[0] + "元");
		priceText5.setText(amounts[1] + "元");
		priceText10.setText(amounts[2] + "元");
		priceText32.setText(amounts[3] + "元");
		priceText66.setText(amounts[4] + "元");
		
		this.selectDefaultAmount();
		
		priceText1.setOnClickListener(new AmountClickListener1(this));
		priceText5.setOnClickListener(new AmountClickListener5(this));
		priceText10.setOnClickListener(new AmountClickListener10(this));
		priceText32.setOnClickListener(new AmountClickListener32(this));
		priceText66.setOnClickListener(new AmountClickListener66(this));
		
		messageLayout.setOnClickListener(new MessageLayoutClickListener(this));
		
		alipayLayout.setOnClickListener(new AlipayLayoutClickListener(this));
	}
	
	/**
	 * The SMS variant sends the order number. The Alipay variant sends only the amount for the
	 * passenger.
	 */
	final void recharge(String passenger_id, String amout, String numberOrder, boolean isAlipay) {
		AppLogger2.info("DaShangDialogActivity.this", "money= " + passenger_id + " ,phone= " + amout);
		// Only the SMS branch passes numberOrder. The two constructor calls put the same values in
		// different argument positions, so each branch's order matters.
		RechargeRequest request = null;
		if(!isAlipay) {
			request = new RechargeRequest(passenger_id, amout, numberOrder);
		} else {
			request = new RechargeRequest(amout, "", passenger_id);
		}
		if (request != null) {
			request.sendRequest(new RechargeCallback(this));
		 }
	}
	
	private void selectDefaultAmount() {
		// Flag 2 highlights the 5 view and amounts[1] is 5, so the dialog opens with 5 selected
		// and its matching hint.
		this.selectAmount(2);
		selectedAmount = amounts[1];
		this.showAmountHint(selectedAmount);
	}
	
	/**
	 * Reports a reward_select event with the label and amount first, then sets the hint. Any
	 * amount outside the five listed values gets an empty hint.
	 */
	void showAmountHint(int amount) {
		StatisticsUtils.onEvent(this, "reward_select", this.label, "" + amount);
		String hint = "";
		if (amount == 1) {
			hint += "支持~";
		} else if (amount == 5) {
			hint += "赞一个~";
		} else if (amount == 10) {
			hint += "很棒哦！";
		} else if (amount == 32) {
			hint += "真的不错！";
		} else if (amount ==66) {
			hint += "太66666啦！";
		}
		descText.setText(hint);
	}
	
	private void selectPriceView(TextView priceView) {
		// dipToPx already yields pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it
		// a second time. The selected price is drawn at 35dp, while the others use 28dp in
		// resetPriceView.
		float size = DensityUtils.dipToPx(context, 35);
		int color = this.getResources().getColor(R.color.dashang_price_press);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		priceView.setTextColor(color);
	}
	
	private void resetPriceView(TextView priceView) {
		float size = DensityUtils.dipToPx(context, 28);
		int color = this.getResources().getColor(R.color.dashang_price);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		priceView.setTextColor(color);
	}
	
	/**
	 * Highlights the view for the 1-based flag and resets the other four; a flag outside 1 to 5
	 * changes nothing. It does not touch selectedAmount, so callers set that and the hint
	 * themselves, as selectDefaultAmount does.
	 */
	void selectAmount(int priceFlag) {
		switch (priceFlag) {
		case 1: 	// 1
			this.selectPriceView(priceText1);
			this.resetPriceView(priceText5);
			this.resetPriceView(priceText10);
			this.resetPriceView(priceText32);
			this.resetPriceView(priceText66);
			break;
		case 2:	// 5
			this.selectPriceView(priceText5);
			this.resetPriceView(priceText1);
			this.resetPriceView(priceText10);
			this.resetPriceView(priceText32);
			this.resetPriceView(priceText66);
			break;
		case 3: // 10
			this.selectPriceView(priceText10);
			this.resetPriceView(priceText5);
			this.resetPriceView(priceText1);
			this.resetPriceView(priceText32);
			this.resetPriceView(priceText66);
			break;
		case 4:	// 32
			this.selectPriceView(priceText32);
			this.resetPriceView(priceText5);
			this.resetPriceView(priceText10);
			this.resetPriceView(priceText1);
			this.resetPriceView(priceText66);
			break;
		case 5:	// 66
			this.selectPriceView(priceText66);
			this.resetPriceView(priceText5);
			this.resetPriceView(priceText10);
			this.resetPriceView(priceText32);
			this.resetPriceView(priceText1);
			break;
		}
	}
}
