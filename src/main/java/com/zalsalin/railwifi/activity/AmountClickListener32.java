package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * The 32元 choice of the tip dialog.
 */
class AmountClickListener32 implements View.OnClickListener {
	private final DaShangDialogActivity activity;

	AmountClickListener32(DaShangDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectAmount(4);
		activity.selectedAmount = activity.amounts[3];
		activity.showAmountHint(activity.selectedAmount);
	}
}
