/*
 * Responds to wifi on/off and wifi connection broadcasts through WifiAdmin. When wifi turns on, or
 * a connection comes up, and the device is not on the target open network, a scan is started if no
 * results are cached and autoConnectPending is raised. A connection to that open network instead
 * runs a DelayedConnectTask one second later on a one-shot Timer. Static helpers compare scan
 * results by BSSID, show a connect dialog for newly seen target networks, and call AppLauncher at
 * most once a day while another app is in front.
 */
package com.zalsalin.railwifi.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Parcelable;

import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.utils.AppLauncher;
import com.zalsalin.railwifi.utils.DateFormatter;
import com.zalsalin.railwifi.utils.WifiAdmin;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiStateReceiver extends BroadcastReceiver {

	/**
	 * Cleared when wifi is disabled; while it holds entries, no new scan is started.
	 */
	public static List<ScanResult> scanResults = new ArrayList<ScanResult>();
	private static long lastAttemptTime;
	private static String lastConnectedSsid;

	public static boolean autoConnectPending = false;

	public static List<ScanResult> connectedResults = new ArrayList<ScanResult>();
	public static boolean isScan = false;

	Handler handler;

	@Override
	public void onReceive(final Context context, Intent intent) {
		// A new Handler is made on every broadcast, on the thread running onReceive.
		handler = new Handler(new WifiMessageHandler(this, context));
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {

			// A missing extra reads as 0, WIFI_STATE_DISABLING, which matches neither handled
			// case.
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
			case WifiManager.WIFI_STATE_ENABLED:
				WifiAdmin wifiAdmin = new WifiAdmin(context);
				if (wifiAdmin.isConnectedTo(wifiAdmin.getSsid(), wifiAdmin.getBssid(),
						WifiAdmin.SecurityType.OPEN)) {
					System.out.println("===== SSID = " + wifiAdmin.getSsid());
				} else {
					if (scanResults.size() == 0) {
						autoConnectPending = true;
						try {
							// Exceptions from startScan are ignored, leaving autoConnectPending
							// raised.
							wifiAdmin.startScan();
						} catch (Exception e) {
						}
					}
				}
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				scanResults.clear();
				lastConnectedSsid = "";
				break;
			default:
				break;
			}
		}

		else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
				.getAction())) {
			Parcelable parcelableExtra = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (parcelableExtra != null) {
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				NetworkInfo.State state = networkInfo.getState();
				switch (state) {
				case CONNECTED:
					WifiAdmin wifiAdmin = new WifiAdmin(context);
					if (wifiAdmin.getConnectedSsid() != null) {
						// A connection is handled if its SSID differs from the last handled one or
						// 2000 ms have passed since the last attempt. Example: the same SSID
						// reported 1500 ms later is ignored, but 2500 ms later it is handled.
						if (!wifiAdmin.getConnectedSsid().equals(lastConnectedSsid)
								|| (System.currentTimeMillis() - lastAttemptTime) >= 2000) {
							lastAttemptTime = System.currentTimeMillis();
							lastConnectedSsid = wifiAdmin.getConnectedSsid();

							if (wifiAdmin.isConnectedTo(wifiAdmin.getSsid(), wifiAdmin.getBssid(),
									WifiAdmin.SecurityType.OPEN)) {
								System.out.println("==NETWORK_STATE=== SSID = " + wifiAdmin.getSsid());
								// The Timer cancels itself in finally, so its thread ends even if
								// the task throws.
								final Timer timer = new Timer();
								final DelayedConnectTask task = new DelayedConnectTask(this,
										context);
								timer.schedule(new TimerTask() {
									@Override
									public void run() {
										try {
											task.run();
										} finally {
											timer.cancel();
										}
									}
								}, 1000);
							} else {
								if (scanResults.size() == 0) {
									autoConnectPending = true;
									try {
										wifiAdmin.startScan();
									} catch (Exception e) {
									}
								}
							}
						} 
					}
					break;
				default:
					break;
				}
			}
		}

		else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent
				.getAction())) {
		}

	}

	/**
	 * Matches by BSSID against connectedResults; SSIDs are not compared.
	 */
	public static boolean isConnected(ScanResult sr) {
		for (ScanResult tried : connectedResults) {
			if (sr.BSSID.equals(tried.BSSID)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isScanResultKnown(ScanResult sr) {
		boolean known = false;
		for (int i = 0; i < scanResults.size(); i++) {
			if (sr.BSSID.equals(scanResults.get(i).BSSID)) {
				known = true;
				break;
			}
		}
		return known;
	}

	/**
	 * True as soon as one scanned network passes isTargetWifi and its BSSID is not already in
	 * scanResults.
	 */
	private static boolean hasNewOpenWifi(Context context) {
		boolean hasNew = false;
		WifiAdmin wifiAdmin = new WifiAdmin(context);
		List<ScanResult> tList = wifiAdmin.getScanResults();
		for (int i = 0; i < tList.size(); i++) {
			if (wifiAdmin.isTargetWifi(tList.get(i))
					&& !isScanResultKnown(tList.get(i))) {
				hasNew = true;
				break;
			}
		}
	    return hasNew;
	}
	
	public static void autoLaunchWifi(Context context) {
		SharedPreferences spf = context.getSharedPreferences("has_launched_wifi_auto", 0);
		String lastLaunchedDateStr = spf.getString("launched_time", "");
		// Runs at most once per calendar day as formatted by DateFormatter, and only while another
		// app is in front and isRailwifiForeground is false.
		if (!DateFormatter.formatToday().equals(lastLaunchedDateStr)) {
			if (PushReceiver.isOtherAppOnTop(context)) {
				try {
					if (!WifiStateReceiver.isRailwifiForeground(context)) {
						// The day's date is written before launching, so a launch that throws
						// NameNotFoundException still uses up that day.
						SharedPreferences.Editor editor = spf.edit();
						editor.putString("launched_time", DateFormatter.formatToday());
						editor.commit();
						AppLauncher.launchApp(context, "com.zalsalin.railwifi", true);
					}
					

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void showConnectDialog(Context context) {
		// No dialog is shown unless a new target network is found; the ignore button has no
		// listener.
		if (hasNewOpenWifi(context)) {
			DialogUtils.showConfirmDialog(context, true, "提醒",
					"检测到星河畅游WiFi，是否立即连接？", "立即连接", "暂时忽略",
					new ConnectDialogListener(context), null);
		}
		
	}

	public static boolean isRailwifiForeground(Context context) {
			boolean ret = false;
			try {
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				// Any exception here, such as an empty task list, yields false.
				String topActivity = am.getRunningTasks(1).get(0).topActivity.getPackageName();
				if (("com.zalsalin.railwifi").equals(topActivity)) {
					ret = true;
				}
				
				return ret;
			} catch (Exception e) {
				return ret;
			}
	}
}
