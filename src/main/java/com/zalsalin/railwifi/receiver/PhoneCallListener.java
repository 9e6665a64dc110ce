package com.zalsalin.railwifi.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalsalin.railwifi.music.MusicPlayer;

/** Pauses the music while the phone rings and resumes it when the call is over. */
class PhoneCallListener extends PhoneStateListener {

	private final PhoneReceiver receiver;

	PhoneCallListener(PhoneReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			if (MusicPlayer.getInstance().isPlaying()) {
				PhoneReceiver.musicPausedByCall = true;
				MusicPlayer.getInstance().pause();
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			PhoneReceiver.outgoingCallPending = false;
			receiver.resumeMusicAfterCall();
			break;
		default:
			break;
		}
	}
}
