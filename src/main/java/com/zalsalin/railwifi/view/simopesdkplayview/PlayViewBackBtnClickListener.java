package com.zalsalin.railwifi.view.simopesdkplayview;

/**
 * Told when the player's back button is tapped (in or out of full screen).
 */
public interface PlayViewBackBtnClickListener {
	void onBackBtnClick(boolean isFullScreen);
}
