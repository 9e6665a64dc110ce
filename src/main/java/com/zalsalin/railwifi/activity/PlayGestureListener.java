package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Full-screen gestures of the player: a vertical drag on the right half sets the volume, on the left half the
 * screen brightness (a drag over the whole screen height goes from none to full). The player is told on finger lift
 * (MobilePlayActivity.endGesture).
 */
class PlayGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final MobilePlayActivity activity;
	private int startVolume = -1;
	private float startBrightness = -1f;

	PlayGestureListener(MobilePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		startVolume = -1;
		startBrightness = -1f;
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		float dy = e1.getY() - e2.getY();
		if (Math.abs(dy) < Math.abs(e2.getX() - e1.getX())) {
			return false; // a sideways drag is the player's own (seeking)
		}
		int width = activity.getWindow().getDecorView().getWidth();
		int height = activity.getWindow().getDecorView().getHeight();
		if (width <= 0 || height <= 0) {
			return false;
		}
		float part = dy / height;
		if (e1.getX() > width / 2f) {
			AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			if (audio == null) {
				return false;
			}
			int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			if (startVolume < 0) {
				startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
			int volume = Math.max(0, Math.min(max, startVolume + Math.round(part * max)));
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		} else {
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			if (startBrightness < 0) {
				startBrightness = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
			}
			params.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + part));
			activity.getWindow().setAttributes(params);
		}
		return true;
	}
}
