package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.PlayBean;

/**
 * Keeps the TV detail screen's music bar in step with the player; the bar goes when playing stops.
 */
class DetailMusicListener implements MusicPlayListener {
	private final TvDetailsActivity activity;

	DetailMusicListener(TvDetailsActivity activity) {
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
				activity.musicBar.updatePlayState(playing);
				activity.musicBar.updateMusicName();
			}
		});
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
}
