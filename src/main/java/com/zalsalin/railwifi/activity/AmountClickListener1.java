package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * The 1元 choice of the tip dialog.
 */
class AmountClickListener1 implements View.OnClickListener {
	private final DaShangDialogActivity activity;

	AmountClickListener1(DaShangDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectAmount(1);
		activity.selectedAmount = activity.amounts[0];
		activity.showAmountHint(activity.selectedAmount);
	}
}
