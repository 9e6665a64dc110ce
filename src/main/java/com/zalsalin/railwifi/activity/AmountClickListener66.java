package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * The 66元 choice of the tip dialog.
 */
class AmountClickListener66 implements View.OnClickListener {
	private final DaShangDialogActivity activity;

	AmountClickListener66(DaShangDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectAmount(5);
		activity.selectedAmount = activity.amounts[4];
		activity.showAmountHint(activity.selectedAmount);
	}
}
