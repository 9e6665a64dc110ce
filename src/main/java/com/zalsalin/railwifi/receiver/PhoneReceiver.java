/*
 * Pauses and resumes the shared MusicPlayer around network changes and phone calls. Connectivity
 * broadcasts are compared with the last seen net type, outgoing-call broadcasts pause playback,
 * and any other action registers a PhoneCallListener for call-state updates. State lives in static
 * fields so it outlives the receiver instance that set it. Each pause reason has its own flag, so
 * the matching resume method only restarts music that this code paused.
 */
package com.zalsalin.railwifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.utils.NetworkUtils;

public class PhoneReceiver extends BroadcastReceiver{
	
	static long lastConnectChangeTime;

	static boolean outgoingCallPending = false;
	static boolean musicPausedByCall = false;
	private static boolean pausedByDisconnect = false;
	/**
	 * Starting at "no" makes the first connectivity broadcast count as a change unless the
	 * reported type is also "no".
	 */
	private static String lastNetType = "no";
	
	PhoneStateListener phoneStateListener = new PhoneCallListener(this);
	private static PhoneStateListener registeredListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			ConnectivityManager conMgr
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			String netType = NetworkUtils.getNetType(MainApplication.getAppContext());
			if(!lastNetType.equals(netType)){
				onNetworkTypeChanged();
			}
			
			lastNetType = netType;
		} else if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
			// Recorded before pausing, because pause would make isPlaying return false.
			musicPausedByCall = MusicPlayer.getInstance().isPlaying();
			if(MusicPlayer.getInstance().isPlaying()){
				MusicPlayer.getInstance().pause();
			}
			outgoingCallPending = true;
		} else {
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any other action registers the call-state listener; the listener registered by an
			// earlier broadcast is unregistered first.
			if(registeredListener != null){
				manager.listen(registeredListener, PhoneStateListener.LISTEN_NONE);
			}
			registeredListener = phoneStateListener;
			manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
	
	protected void resumeMusicAfterCall() {
		// The flag is cleared whether or not playback resumed, so a second call end does nothing.
		if(musicPausedByCall){
			if(!MusicPlayer.getInstance().isPlaying()){
				MusicPlayer.getInstance().resume();
			}
		} 
		musicPausedByCall = false;
	}
	
	protected void resumeMusicAfterDisconnect() {
		if(pausedByDisconnect){
			if(!MusicPlayer.getInstance().isPlaying()){
				MusicPlayer.getInstance().resume();
			}
		}
		pausedByDisconnect = false;
	}
	
	/**
	 * Trace: music is playing and the type becomes "disconnect", so pausedByDisconnect is set and
	 * music paused; the type then becomes "wifi", so resumeMusicAfterDisconnect restarts it.
	 */
	private void onNetworkTypeChanged() {
		String netType = NetworkUtils.getNetType(MainApplication.getAppContext());
		if(netType.equals("wifi")){
			MusicPlayer.pausedByNetwork = true;
			resumeMusicAfterDisconnect();
		} else if(netType.equals("disconnect")){
			MusicPlayer.pausedByNetwork = true;
			if(MusicPlayer.getInstance().isPlaying()){
				pausedByDisconnect = true;
				MusicPlayer.getInstance().pause();
			} else {
				pausedByDisconnect = false;
			}
		} else {
			if(MusicPlayer.getInstance().isPlaying()){
				if(MusicPlayer.isPauseOnNetworkChange()){
					MusicPlayer.getInstance().pause();
				} 
			} else {
				// A non-wifi connection while pause-on-change is on drops the disconnect flag, so
				// a later change to wifi will not resume music.
				if(MusicPlayer.isPauseOnNetworkChange() && pausedByDisconnect){
					pausedByDisconnect = false;
				} 
			}
		}
	}
}
