package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.PlayBean;

/**
 * Keeps the music bar of a titled screen in step with the player: play state and song name on every change,
 * the bar hidden when playing stops.
 */
class MusicBarListener implements MusicPlayListener {
	private final TitleRootActivity activity;

	MusicBarListener(TitleRootActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPlayStarted(PlayBean bean) {
		onStateChanged(true);
		return true;
	}

	@Override
	public boolean onPlayResumed(PlayBean bean) {
		onStateChanged(true);
		return true;
	}

	@Override
	public boolean onPlayPaused(PlayBean bean) {
		onStateChanged(false);
		return true;
	}

	private void onStateChanged(final boolean playing) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.mhb_music.updatePlayState(playing);
				activity.mhb_music.updateMusicName();
			}
		});
	}

	@Override
	public boolean onPlayStopped(PlayBean bean) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.hideHomeMusicBar();
			}
		});
		return true;
	}
}
