package com.zalsalin.railwifi.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalsalin.railwifi.R;

/**
 * Amount choice of the recharge dialog: a tap on an option or its title checks that option alone and shows its amount.
 */
class RechargeSelectListener implements View.OnClickListener {
	private static final String[] AMOUNTS = {"10", "20", "50", "100", "1000", "2000", "5000", "10000"};
	private static final int[] TITLE_IDS = {R.id.tv_10_title, R.id.tv_20_title, R.id.tv_50_title, R.id.tv_100_title,
			R.id.tv_1000_title, R.id.tv_2000_title, R.id.tv_5000_title, R.id.tv_10000_title};

	private final UserIsLoginFragment fragment;
	private final int[] radioIds;
	private final Dialog dialog;
	private final TextView valueText;

	RechargeSelectListener(UserIsLoginFragment fragment, int[] radioIds, Dialog dialog, TextView valueText) {
		this.fragment = fragment;
		this.radioIds = radioIds;
		this.dialog = dialog;
		this.valueText = valueText;
	}

	@Override
	public void onClick(View v) {
		int selected = -1;
		for (int i = 0; i < radioIds.length; i++) {
			if (v.getId() == radioIds[i] || v.getId() == TITLE_IDS[i]) {
				selected = i;
			}
		}
		if (selected < 0) {
			return;
		}
		for (int i = 0; i < radioIds.length; i++) {
			((RadioButton) dialog.findViewById(radioIds[i])).setChecked(i == selected);
		}
		valueText.setText(AMOUNTS[selected]);
	}
}
