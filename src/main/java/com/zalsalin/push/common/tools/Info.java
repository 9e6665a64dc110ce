/*
 * Reads facts about installed packages, the device and the current process from Android system
 * services. Instance methods share the Context and PackageManager captured in the constructor.
 * When the package name is not found, each one catches NameNotFoundException, prints it and
 * returns its default (0 or null) instead of throwing. The static helpers take their own Context
 * and return a hashed device identifier, the ProductID meta-data value, the network state or the
 * current process name.
 */
package com.zalsalin.push.common.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

//***********************************************************************
//程序名称：Info.java
//功能说明：获取程序的一些静态的基本信息的方法都写在这里
//***********************************************************************
public class Info {

	// 这些东西在整个横行中都需要使用到，所以我都定义成类的成员变量
	Context context;
	PackageManager pm;

	/**
	 * The PackageManager is fetched once here, so every instance lookup below goes through the
	 * same manager.
	 */
	public Info(Context context) {
		this.context = context;
		this.pm = context.getPackageManager();
	}

	// 应用程序包名
	public String getPackageName() {
		return this.context.getPackageName();
	}

	// 应用程序图标
	public int getAppIcon(String packageName) {
		// Stays 0 when the package is not found, the same value ApplicationInfo uses when no icon
		// is set.
		int res = 0;
		try {
			ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
			res = app.icon;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return res;
	}

	// 应用程序版本号
	public String getAppVersion(String packageName) {
		String res = null;
		try {
			res = pm.getPackageInfo(packageName, 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return res;
	}

	// 应用程序名称
	public String getAppName(String packageName) {
		String res = null;
		try {
			res = pm.getApplicationInfo(packageName, 0).loadLabel(pm)
					.toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return res;
	}

	// 应用程序权限
	public String[] getAppPremission(String packageName) {
		String[] res = null;
		try {
			// GET_PERMISSIONS is needed or requestedPermissions is not filled in; even with it,
			// the array can be null for a package that requests nothing.
			PackageInfo pack = pm.getPackageInfo(packageName,
					PackageManager.GET_PERMISSIONS);
			res = pack.requestedPermissions;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return res;
	}

	/*********************************
	 * 程序签名
	 **********************************/
	public String getAppSignature(String packageName) {
		String res = null;
		try {
			PackageInfo pack = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			Signature[] signs = pack.signatures;
			// Only the first signature is returned, in the hex character form produced by
			// toCharsString.
			res = signs[0].toCharsString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 获取设备 设备编码规则 devid=md5(imei<手机硬件识别码> + android_id)
	 * 
	 * @param context
	 * @return
	 */
	public static String getDevId(Context context) {
		// String concatenation turns a null IMEI or android_id into the text "null", so a hash is
		// still produced; e.g. a null IMEI with android_id "abc" hashes "nullabc".
		String imei = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String android_id = Settings.Secure.getString(
				context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		return EncryptionByMD5.getMD5((imei + android_id).getBytes());
	}

	/**
	 * 获取应用 productID
	 * 
	 * @param context
	 * @return
	 */
	public static String getProductID(Context context) {
		String Msg = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Without a meta-data bundle the result stays null, as it does for a missing ProductID
			// key.
			if (appInfo.metaData != null)
				Msg = appInfo.metaData.getString("ProductID");
			System.out.println("myMsg:" + Msg);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return Msg;
	}

	/**
	 * 网络是否开启
	 * 
	 * @param context
	 * @return
	 */
	public static Boolean isNetworkConnected(Context context) {
		ConnectivityManager ms = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (ms == null)
			return false;
		else {
			NetworkInfo info = ms.getActiveNetworkInfo();
			// An active network that exists but does not report isConnected counts as not
			// connected.
			if (info != null && info.isConnected())
				return true;
			else
				return false;
		}
	}
	
	public static String getCurProcessName(Context context) {  

	      int pid = android.os.Process.myPid();  

	      ActivityManager mActivityManager = (ActivityManager) context  

	             .getSystemService(Context.ACTIVITY_SERVICE);  

	      // Finds this process by pid among the running app processes; null is returned when no
	      // entry matches.
	      for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager  

	             .getRunningAppProcesses()) {  

	          if (appProcess.pid == pid) {  

	             return appProcess.processName;  

	          }  

	       }  

	    return null;  

	}  
}
