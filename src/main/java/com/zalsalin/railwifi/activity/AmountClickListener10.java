package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * The 10元 choice of the tip dialog.
 */
class AmountClickListener10 implements View.OnClickListener {
	private final DaShangDialogActivity activity;

	AmountClickListener10(DaShangDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectAmount(3);
		activity.selectedAmount = activity.amounts[2];
		activity.showAmountHint(activity.selectedAmount);
	}
}
