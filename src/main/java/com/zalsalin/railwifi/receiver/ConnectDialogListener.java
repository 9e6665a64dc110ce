package com.zalsalin.railwifi.receiver;

import java.util.List;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;

import com.zalsalin.railwifi.utils.WifiAdmin;

/** "Connect now" on the Wi-Fi prompt: joins the first train Wi-Fi not seen before. */
class ConnectDialogListener implements View.OnClickListener {

	private final Context context;

	ConnectDialogListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		WifiAdmin wifiAdmin = new WifiAdmin(context);
		List<ScanResult> results = wifiAdmin.getScanResults();
		for (ScanResult result : results) {
			if (wifiAdmin.isTargetWifi(result) && !WifiStateReceiver.isScanResultKnown(result)) {
				WifiStateReceiver.scanResults.add(result);
				wifiAdmin.addNetWork(wifiAdmin.CreateWifiInfo(result.SSID, "", WifiAdmin.SecurityType.OPEN));
				break;
			}
		}
	}
}
