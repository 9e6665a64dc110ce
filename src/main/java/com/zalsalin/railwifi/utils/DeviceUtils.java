package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zalsalin.railwifi.MainApplication;

/** Device brand, model, IMEI/IMSI (empty without the phone permission) and Wi-Fi MAC. */
public class DeviceUtils {

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) MainApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei() {
		try {
			String imei = telephony().getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress() {
		return NetworkUtils.getMacAddress();
	}
}
