/*
 * Watches connectivity and wifi network-state broadcasts and, after debouncing, schedules a
 * one-second-delayed ScheduledNetworkTask or NetworkStateTask on a single shared scheduler thread.
 * startListening registers one instance for both actions and sends a BaseInfoRequest each time it
 * is called. The static connectedSsid and railwifiInfo fields back the query helpers. Every is*
 * check other than isWifiConnected and isConnected reduces to connectedSsid being non-empty, and
 * the train getters read railwifiInfo, returning "" while it is null.
 */
package com.zalsalin.railwifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseInfoRequest;
import com.zalsalin.railwifi.utils.NetworkUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WifiConnectReceiver extends BroadcastReceiver {

	/**
	 * Stays true until the first wifi network-state broadcast with state CONNECTED, DISCONNECTED
	 * or UNKNOWN; until then neither branch schedules anything.
	 */
	static boolean firstEvent = true;
	private static long lastChangeTime = 0;
	private static NetworkInfo.State lastNetworkState = NetworkInfo.State.UNKNOWN;

	static String lastNetType = "";

	static String connectedSsid = "";
	static String pendingSsid = "";
	static String lastSsid = "";
	static String lastBssid = "";
	static String lastPassword = "";

	/**
	 * A single thread means scheduled tasks never run concurrently with one another.
	 */
	static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	static GsonResponseObject.BaseInfoResp railwifiInfo;
	private static WifiConnectReceiver listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		String curAction = intent.getAction();
		if (curAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			String netType = NetworkUtils.getNetType(MainApplication.getAppContext());
			long curTime = System.currentTimeMillis();
			if (!firstEvent) {
				// Schedules only when more than 500 ms have passed since the last scheduling by
				// either branch, the type changed, and neither the old nor the new type is "wifi".
				// Example: "mobile" to "disconnect" 800 ms after the last change schedules a task
				// one second later, while "wifi" to "disconnect" schedules nothing here.
				if (curTime - lastChangeTime > 500 
						&& !lastNetType.equals(netType)
						&& !"wifi".equals(netType) && !"wifi".equals(lastNetType)) { // 防止频繁的网络状态变化
					lastChangeTime = curTime;
					scheduler.schedule(new ScheduledNetworkTask(this), 1, TimeUnit.SECONDS);
				}
			}
			Log.d("WifiConnectReceiver", "*******************CONNECTIVITY_ACTION lastNetType = " + lastNetType
					+ " netType = " + netType);
			// Updated on every connectivity broadcast, including ignored and first ones, so the
			// next comparison is against the latest type.
			lastNetType = netType;
		} else if (curAction.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			Log.d("WifiConnectReceiver", "WifiManager.NETWORK_STATE_CHANGED_ACTION ......");
			Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (parcelableExtra != null) {
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				NetworkInfo.State state = networkInfo.getState();
				switch (state) {
				case CONNECTED:
				case DISCONNECTED:
				case UNKNOWN:
					long curTime = System.currentTimeMillis();
					Log.d("WifiConnectReceiver", "lastState " + lastNetworkState + " curState = "
							+ networkInfo.getState());
					// The first qualifying broadcast only clears firstEvent and leaves
					// lastNetworkState at UNKNOWN. Trace: a first CONNECTED event schedules
					// nothing; a later CONNECTED differs from UNKNOWN and schedules a
					// NetworkStateTask.
					if (!firstEvent && lastNetworkState != networkInfo.getState()) {
						lastChangeTime = curTime;
						lastNetworkState = networkInfo.getState();
						scheduler.schedule(new NetworkStateTask(this), 1, TimeUnit.SECONDS);
					}
					firstEvent = false;
					break;

				default:
					break;
				}
			}
		}
	}

	public static void sendBaseInfoRequest() {
		BaseInfoRequest getBaseInfoReq = new BaseInfoRequest();
		getBaseInfoReq.sendRequest(new BaseInfoCallback());
	}

	public static boolean hasConnectedSsid() {
		return !TextUtils.isEmpty(connectedSsid);
	}

	public static String getConnectedSsid() {
		return connectedSsid;
	}

	public static void setConnectedSsid(String ssid) {
		connectedSsid = ssid;
	}

	public static String getLastSsid() {
		return lastSsid;
	}

	/**
	 * Synchronized so that concurrent callers register at most one receiver.
	 */
	public static synchronized void startListening() {
		if (listener == null) {
			listener = new WifiConnectReceiver();
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			MainApplication.getAppContext().registerReceiver(listener, filter);
		}
		sendBaseInfoRequest();
	}

	public static boolean isRailwifi() {
		return hasConnectedSsid();
	}

	public static boolean isRailWifi() {
		return hasConnectedSsid();
	}

	public static boolean isRailwifiConnected() {
		return hasConnectedSsid();
	}

	public static boolean isRailWifiConnected() {
		return hasConnectedSsid();
	}

	public static boolean isLocalNetwork() {
		return hasConnectedSsid();
	}

	public static boolean isOfflineMode() {
		return hasConnectedSsid();
	}

	public static boolean isWifiConnected() {
		return "wifi".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()));
	}

	public static boolean isConnected() {
		return !"disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()));
	}

	public static GsonResponseObject.BaseInfoResp getRailwifiInfo() {
		return railwifiInfo;
	}

	public static String getTrainNumber() {
		return railwifiInfo == null ? "" : railwifiInfo.train_num;
	}

	public static String getTrainNum() {
		return getTrainNumber();
	}

	public static String getIdentifyCode() {
		return getTrainNumber();
	}

	public static String getTrainName() {
		return railwifiInfo == null ? "" : railwifiInfo.railway_name;
	}
}
