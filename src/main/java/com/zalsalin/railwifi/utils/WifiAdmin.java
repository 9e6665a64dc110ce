package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi of the device: scans, the current access point, and joining one. A "free" access point is
 * an open one (no WEP / WPA / EAP), as the train's Wi-Fi is.
 */
public class WifiAdmin {

	public enum SecurityType {
		OPEN, WEP, WPA
	}

	private final WifiManager wifiManager;

	public WifiAdmin(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	public void startScan() {
		wifiManager.startScan();
	}

	public List<ScanResult> getWifiList() {
		List<ScanResult> list = wifiManager.getScanResults();
		return list == null ? new ArrayList<ScanResult>() : list;
	}

	public List<ScanResult> getScanResults() {
		return getWifiList();
	}

	private WifiInfo info() {
		return wifiManager.getConnectionInfo();
	}

	/** The current SSID without quotes; null when not connected. */
	public String getSSID() {
		WifiInfo info = info();
		if (info == null || info.getSSID() == null || info.getNetworkId() == -1) {
			return null;
		}
		return info.getSSID().replace("\"", "");
	}

	public String getSsid() { return getSSID(); }
	public String getConnectedSsid() { return getSSID(); }

	public String getBssid() {
		WifiInfo info = info();
		return info == null ? null : info.getBSSID();
	}

	/** The current access point's BSSID. */
	public String getMacAddress() {
		return getBssid();
	}

	public static SecurityType securityOf(ScanResult result) {
		String caps = result.capabilities == null ? "" : result.capabilities;
		if (caps.contains("WEP")) return SecurityType.WEP;
		if (caps.contains("WPA") || caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE")) return SecurityType.WPA;
		return SecurityType.OPEN;
	}

	public boolean isFreeAP(ScanResult result) {
		return result != null && result.SSID != null && result.SSID.length() > 0 && securityOf(result) == SecurityType.OPEN;
	}

	public boolean isTargetWifi(ScanResult result) {
		return isFreeAP(result);
	}

	/** Whether the access point of this SSID / BSSID (as the last scan saw it) has this security. */
	public boolean isFreeAP(String ssid, String bssid, SecurityType type) {
		return isConnectedTo(ssid, bssid, type);
	}

	public boolean isConnectedTo(String ssid, String bssid, SecurityType type) {
		if (ssid == null || bssid == null || !ssid.equals(getSSID())) {
			return false;
		}
		for (ScanResult result : getWifiList()) {
			if (bssid.equalsIgnoreCase(result.BSSID)) {
				return securityOf(result) == type;
			}
		}
		return false;
	}

	public WifiConfiguration CreateWifiInfo(String ssid, String password, SecurityType type) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		if (type == SecurityType.OPEN) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (type == SecurityType.WEP) {
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		return config;
	}

	/** Adds the network and joins it. */
	public boolean addNetWork(WifiConfiguration config) {
		int id = wifiManager.addNetwork(config);
		return id != -1 && wifiManager.enableNetwork(id, true);
	}
}
