/*
 * Click handler that dismisses abouttywindow, which must already exist when clicked.
 */
package com.nordarex.yzvideo.base;

import android.view.View;

class MobilePlayActivity$33 implements View.OnClickListener {
	 MobilePlayActivity$33(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	public void onClick(View v) {
		activity.abouttywindow.dismiss();
	}
}
