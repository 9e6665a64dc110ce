/*
 * Static accessors for Android system services. Each call fetches the service from the application
 * context given by MainApplication.getAppInstance() and casts it to its manager type, so callers
 * need no Context of their own. The class holds no state.
 */
package com.zalsalin.railwifi.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;

import com.zalsalin.railwifi.MainApplication;

public class SystemServiceUtils {
	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private SystemServiceUtils(){};
	public static SensorManager getSensorManager(){
		return (SensorManager) MainApplication.getAppInstance().getSystemService(Context.SENSOR_SERVICE);
	}
	public static TelephonyManager getTelephonyManager(){
		return (TelephonyManager) MainApplication.getAppInstance().getSystemService(Context.TELEPHONY_SERVICE);
	}
	public static ConnectivityManager getConnectivityManager(){
		return (ConnectivityManager) MainApplication.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	public static LocationManager getLocationManager(){
		return (LocationManager) MainApplication.getAppInstance().getSystemService(Context.LOCATION_SERVICE);
	}
	public static WifiManager getWifiManager(){
		return (WifiManager) MainApplication.getAppInstance().getSystemService(Context.WIFI_SERVICE);
	}
	
	public static LayoutInflater getLayoutInflater(){
		return (LayoutInflater) MainApplication.getAppInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public static DownloadManager getDownloadManager(){
		return (DownloadManager)MainApplication.getAppInstance().getSystemService(Context.DOWNLOAD_SERVICE);
	}
	
	/**
	 * PackageManager comes from the context's own getter rather than from getSystemService.
	 */
	public static PackageManager getPackageManager(){
		return MainApplication.getAppInstance().getPackageManager();
	}
	
}
