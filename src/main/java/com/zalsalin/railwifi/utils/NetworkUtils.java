package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.zalsalin.push.common.tools.NetworkTypeUtility;
import com.zalsalin.railwifi.MainApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Network type ("wifi", "2g", "3g", "4g", "unknown", "disconnect"), IP and MAC of this device. */
public class NetworkUtils {

	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "disconnect";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return NetworkTypeUtility.mobileClass(info.getSubtype()).toLowerCase();
		}
		return "unknown";
	}

	public static String getNetType(Context context) {
		return getNetworkType(context);
	}

	public static String getNetworkName(Context context) {
		return getNetworkType(context);
	}

	public static String getNetworkState(Context context) {
		return getNetworkType(context);
	}

	public static boolean isMobileNetwork(Context context) {
		String type = getNetworkType(context);
		return !"wifi".equals(type) && !"disconnect".equals(type) && !"unknown".equals(type);
	}

	/** The Wi-Fi connection's address while Wi-Fi is the active network, else the first non-loopback IPv4 address. */
	public static String getIpAddress() {
		Context context = MainApplication.getAppContext();
		if (context != null && "wifi".equals(getNetworkType(context))) {
			WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			return Formatter.formatIpAddress(info == null ? 0 : info.getIpAddress());
		}
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** MAC of the Wi-Fi interface as aa:bb:..., "" when unknown. */
	public static String getMacAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
				byte[] mac = ni.getHardwareAddress();
				if (mac == null) return "";
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) sb.append(':');
					sb.append(String.format("%02x", b & 0xff));
				}
				return sb.toString();
			}
		} catch (Exception e) {
		}
		return "";
	}
}
