/*
 * Mute toggle: when slient is set, onVoice restores the sound; otherwise offVoice mutes it.
 */
package com.nordarex.yzvideo.base;

import android.view.View;

class MobilePlayActivity$39 implements View.OnClickListener {
	 MobilePlayActivity$39(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;
	@Override
	public void onClick(View v) {
		// 点击进行静音或打开声音
		if (activity.slient) {
			activity.onVoice();
		} else {
			activity.offVoice();
		}
	}
}
