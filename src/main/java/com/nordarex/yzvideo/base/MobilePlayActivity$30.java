/*
 * Pre-draw listener that, on its first call, sizes both pay tips to the measured height of the
 * controller root. For an unpaid video, it also shows the large tip and starts the timer that
 * later swaps it for the small tip.
 */
package com.nordarex.yzvideo.base;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nordarex.yzvideo.util.SDKDisplayUtil;

class MobilePlayActivity$30 implements ViewTreeObserver.OnPreDrawListener {
	MobilePlayActivity$30(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public boolean onPreDraw() {
		// hasMeasured makes this work run once, even though the listener keeps firing before every
		// draw.
		if (!activity.hasMeasured) {
			int height = activity.mMediaController.mRoot.getMeasuredHeight();
			LogUtil.debug("==yt==", "mMediaController.getHeight() " + height
					+ ", " + SDKDisplayUtil.getSize(activity, 122.0F));
			activity.hasMeasured = true;
			ViewUtils.applyHeight(activity.llPayTipBig, height);
			ViewUtils.applyHeight(activity.llPayTipSmall, height);
			if (!activity.video.isPay()) {
				activity.llPayTipBig.setVisibility(View.VISIBLE);
				// The interval equals the total, so the timer simply ends after 10000 ms.
				activity.tipTimer = new MobilePlayActivity$30$1(this, 10000, 10000);
				activity.tipTimer.start();
			}
		}
		// Returning true lets the current draw go ahead.
		return true;
	}
}
