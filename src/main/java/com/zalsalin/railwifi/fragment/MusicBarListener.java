package com.zalsalin.railwifi.fragment;

import android.app.Activity;

import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.PlayBean;

/**
 * Keeps the music bar of a tab fragment in step with the player: shown while playing, hidden when playing stops.
 */
class MusicBarListener implements MusicPlayListener {
	private final TitleRootFragment fragment;

	MusicBarListener(TitleRootFragment fragment) {
		this.fragment = fragment;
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
		Activity activity = fragment.getActivity();
		if (activity == null || fragment.getView() == null || !playing) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!fragment.isHidden()) {
					fragment.showMusicBar();
				}
			}
		});
	}

	@Override
	public boolean onPlayStopped(PlayBean bean) {
		Activity activity = fragment.getActivity();
		if (activity == null || fragment.getView() == null) {
			return false;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fragment.hideMusicBar();
			}
		});
		return true;
	}
}
