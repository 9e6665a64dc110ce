/*
 * Click handler for the first-launch overlay that hides the overlay, shows the friends popup and
 * schedules the popup's dismissal 2000 ms later.
 */
package com.nordarex.yzvideo.base;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

class MobilePlayActivity$3 implements View.OnClickListener {
	MobilePlayActivity$3(MobilePlayActivity activity, RelativeLayout rlFristLaunch) {
		this.activity = activity;
		this.rlFristLaunch = rlFristLaunch;
	}

	final MobilePlayActivity activity;
	final RelativeLayout rlFristLaunch;

	@Override
	public void onClick(View v) {
		rlFristLaunch.setVisibility(View.GONE);

		if (activity.mMediaController != null) {
			activity.mMediaController.showPwFriends();
			// A Handler built this way binds to the looper of the clicking thread, so the delayed
			// dismissal runs on that same thread.
			Handler handler = new Handler();
			handler.postDelayed(new MobilePlayActivity$3$1(this), 2000);
		}
	}
}
