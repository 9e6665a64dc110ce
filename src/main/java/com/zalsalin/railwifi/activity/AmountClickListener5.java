package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * The 5元 choice of the tip dialog.
 */
class AmountClickListener5 implements View.OnClickListener {
	private final DaShangDialogActivity activity;

	AmountClickListener5(DaShangDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectAmount(2);
		activity.selectedAmount = activity.amounts[1];
		activity.showAmountHint(activity.selectedAmount);
	}
}
