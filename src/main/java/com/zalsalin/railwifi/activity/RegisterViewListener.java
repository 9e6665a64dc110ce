package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.PlayBean;

/** Keeps the old register screen's music bar in step with the player; the bar goes when playing stops. */
class RegisterViewListener implements MusicPlayListener {
	private final UserRegisterDelActivity activity;

	RegisterViewListener(UserRegisterDelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPlayStarted(PlayBean bean) {
		show(true);
		return true;
	}

	@Override
	public boolean onPlayResumed(PlayBean bean) {
		show(true);
		return true;
	}

	@Override
	public boolean onPlayPaused(PlayBean bean) {
		show(false);
		return true;
	}

	@Override
	public boolean onPlayStopped(PlayBean bean) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.hideMusicBar();
			}
		});
		return true;
	}

	private void show(final boolean playing) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.musicBar.updateMusicName();
				activity.musicBar.updatePlayState(playing);
			}
		});
	}
}
