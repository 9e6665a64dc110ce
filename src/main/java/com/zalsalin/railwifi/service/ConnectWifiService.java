/*
 * Runs in the background to keep joining free open access points, and opens the app when the
 * server reports a train. onCreate builds the reply handler, registers a receiver for
 * network-state changes and prepares a timer task. onStartCommand then schedules that task once,
 * running at once and every 30 seconds after. Each tick scans and adds the first free access point
 * unless the device is already on one. A CONNECTED event on a free network triggers
 * Requester.requestBaseInfo, whose reply may open the app. onDestroy cancels the timer and
 * unregisters the receiver.
 */
package com.zalsalin.railwifi.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.receiver.PushReceiver;
import com.zalsalin.railwifi.utils.DownloadApkUtils;
import com.zalsalin.railwifi.utils.WifiAdmin;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectWifiService extends Service{

	public static String ACTION = "com.zalsalin.railwifi.service.ConnectWifiService";
	/**
	 * Assigned a fresh instance by both the timer thread and the receiver right before each use;
	 * neither keeps the other's instance.
	 */
	private WifiAdmin mWifiAdmin;
	private Handler handler;
	private Timer scanTimer;
	private TimerTask scanTimerTask;
	/**
	 * Per service instance, so onStartCommand calls after the first do not schedule again.
	 */
	private boolean isScheduled = false;
	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the main thread in onCreate, so replies from requestBaseInfo are handled on
		// the main looper.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case -1171135:
					// Unlike the unlock receiver, a failed or empty reply does nothing here, and
					// the launch has no once-a-day limit.
					if(msg.obj!= null){
						GsonResponseObject.BaseInfoResp baseInfoResp = (GsonResponseObject.BaseInfoResp) msg.obj;
						if("0".equals(baseInfoResp.status) && !TextUtils.isEmpty(baseInfoResp.train_num)){
							if ( PushReceiver.isApplicationBroughtToBackground(getApplicationContext())) {
								try {
									DownloadApkUtils.openApp(ConnectWifiService.this,"com.zalsalin.railwifi",true);
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							}
							break;
						}
					}
					break;
				}
				return false;
			}
		});
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
		// the receiver leaks or unregistering throws.
		registerReceiver(mReceiver, mFilter);
		scanTimer = new Timer();
		scanTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				mWifiAdmin = new WifiAdmin(ConnectWifiService.this);
				// Runs on the Timer's own thread, not the main thread.
				if(mWifiAdmin.isWifiEnabled() && !mWifiAdmin.isFreeAP(mWifiAdmin.getSSID(),mWifiAdmin.getMacAddress(),WifiAdmin.SecurityType.OPEN)){
					// getWifiList returns the list available at this moment, so results from the
					// scan just started show up on a later tick.
					mWifiAdmin.startScan();
					List<ScanResult> scanResult = mWifiAdmin.getWifiList();
					for(int i = 0; i < scanResult.size();i++){
						// connectedResults is not consulted here, so the same access point can be
						// added again on every tick until the device connects.
						if(mWifiAdmin.isFreeAP(scanResult.get(i))){
							mWifiAdmin.addNetWork(mWifiAdmin.CreateWifiInfo(scanResult.get(i).SSID, "", WifiAdmin.SecurityType.OPEN));
							break;
						}
					}
				}
			}
		};

	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// a TimerTask can only be scheduled once
		if (!isScheduled) {
			scanTimer.schedule(scanTimerTask, 0L, 30000L);
			isScheduled = true;
		}
		// Defers to the base class for the restart mode.
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A cancelled Timer cannot schedule again, which matches this instance's end of life.
		scanTimer.cancel();
		unregisterReceiver(mReceiver);
	}
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
				// The extra may be absent, hence the null check before the cast.
				Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if(null != parcelableExtra){
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					NetworkInfo.State state = networkInfo.getState();
					//连接的wifi
					switch (state) {
					// Only CONNECTED leads to a request; every other state is ignored.
					case CONNECTED:
						mWifiAdmin = new WifiAdmin(ConnectWifiService.this);
						if(mWifiAdmin.isFreeAP(mWifiAdmin.getSSID(),mWifiAdmin.getMacAddress(),WifiAdmin.SecurityType.OPEN)){//自由设备
							Requester.requestBaseInfo(handler);
						}
						break;

					default:
						break;
					}

				}
			}
		}
	};

}
