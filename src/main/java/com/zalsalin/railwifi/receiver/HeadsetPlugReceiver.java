package com.zalsalin.railwifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.railwifi.music.MusicPlayer;

/** Pauses the music when the headset is pulled out. */
public class HeadsetPlugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", 0) == 0
				&& MusicPlayer.getInstance().isPlaying()) {
			MusicPlayer.getInstance().pause();
		}
	}
}
