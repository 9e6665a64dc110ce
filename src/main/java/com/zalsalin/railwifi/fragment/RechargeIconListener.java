package com.zalsalin.railwifi.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Recharge button: orders the chosen amount (for the user's bound phone) and holds the button until the answer.
 */
class RechargeIconListener implements View.OnClickListener {
	private final UserIsLoginFragment fragment;
	private final TextView valueText;
	private final ImageView button;

	RechargeIconListener(UserIsLoginFragment fragment, TextView valueText, ImageView button) {
		this.fragment = fragment;
		this.valueText = valueText;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		String amount = valueText.getText().toString().trim();
		if (TextUtils.isEmpty(amount) || fragment.passenger == null) {
			return;
		}
		button.setEnabled(false);
		fragment.rechargeAmount = amount;
		fragment.requestRecharge(amount, fragment.passenger.getBinding_phone());
	}
}
