/*
 * Gathers device, app, network and SDK attributes into the JSONObject that getHeader builds. One
 * instance is created from the first Context passed to getInstance, and the package info and
 * TelephonyManager are read once at that point. Most getters read their value again on each call
 * and store it in the matching field. appkey, sdk_type, channel, req_time and ip are kept once
 * they are non-empty, and setters can override them. Most getters turn a null source value into
 * "".
 */
package com.zalsalin.statistics.dao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalsalin.statistics.StatisService;
import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.ZalsalinTools;
import com.zalsalin.push.common.tools.NetworkTypeUtility;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 /**
 * 
 *  设备通用数据管理类
*/
public class HeaderData {
	
	private static HeaderData instance;
	private Context ctx;	
	private TelephonyManager tm;
	private PackageInfo info;
	private String os;// ：表示系统平台 android
	private String access_subtype; //：网络类型
	private String package_name; //：APP的包名
	private String cpu; //: cpu的类型
	private String appkey;// ：由用户定义的统计appkey
	private String sdk_version; //：SDK版本信息
	private String app_version; //：APP的version_name
	private String device_id;//：手机串号（imei）
	private String resolution;//：分辨率
	private String access; //：网络类型
	private String country;//：国家信息
	private String version_code;//app的版本号
	private String os_version;//操作系统的版本信息
	private String imsi;//sim卡识别号码
	private String device_model;//：手机型号
	private String timezone;//：手机时区
	private String sdk_type;//rest或者是android
	private String mc;//MAC地址
	private String req_time;//发送数据的时间间隔
	private String carrier;//运营商名字 比如联通电信
	private String language;//语言信息（zh/en）
	private String channel;//渠道信息,即应用从何而来
	private String ip;//ip地址
	private String lon;//经度
	private String lat;//纬度
	private String date;//当前日期
	private String time;//当前时间
	private String brand;//手机品牌信息
	private String userid;//登陆id
	private String ssid;//路由器名 下同
	private String wifi_mac;//路由器mac地址
	private String sdkid;//sdk id
	private String defaultChannel;
	
	private Map<String, String> map;
	
	/**
	 * Later calls return the existing instance and ignore ctx.
	 */
	public static HeaderData getInstance(Context ctx)
	{
		if(instance == null)
			instance = new HeaderData(ctx);
		
		return instance;
	}
	
	private HeaderData(Context ctx)
	{
		this.ctx = ctx;
		try{
			info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		}catch (PackageManager.NameNotFoundException e) {
			AppLogger.e(e.getMessage());			
		}		
		tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

	}
	
	 /**
	 *   设置用户自定义header
	 *   @param map 传递的map
	 */
	public void setHeaderDict(Map<String, String> map)
	{
		this.map = map;
	}
	
	 /**
	 *   获取header jsonobject
	 */
	public JSONObject getHeader()
	{
		// The getters run in this order; if one throws, the remaining keys are skipped and the
		// partly filled object is still returned. JSONObject.put with a null value removes the
		// key, so a null package_name or app_version leaves that key out.
		JSONObject jo = new JSONObject();
		try {
			jo.put("os", getOs());
			jo.put("access_subtype", getAccess_subtype());
			jo.put("package_name", getPackage_name());
			jo.put("cpu", getCpu());
			jo.put("appkey", getAppkey());
			jo.put("sdk_version", getSdk_version());
			jo.put("app_version", getApp_version());
			jo.put("device_id", getDevice_id());
			jo.put("resolution", getResolution());
			jo.put("access", getAccess());
			jo.put("country", getCountry());
			jo.put("version_code", getVersion_code());
			jo.put("os_version", getOs_version());
			jo.put("imsi", getImsi());
			jo.put("device_model", getDevice_model());
			jo.put("timezone", getTimezone());
			jo.put("sdk_type", getSdk_type());
			jo.put("mc", getMc());
			jo.put("req_time", getReq_time());
			jo.put("carrier", getCarrier());
			jo.put("language", getLanguage());
			jo.put("channel", getChannel());
			jo.put("ip", getIp());
			jo.put("lon", getLon());
			jo.put("lat", getLat());
			jo.put("date", getDate());
			jo.put("time", getTime());
			jo.put("brand", getBrand());
			jo.put("sdkid", getSdkid());
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return jo;
	}
	
	
	public String getOs() {
		os = "android";
		return os;
	}
	
	public String getAccess_subtype() {
		access_subtype = NetworkTypeUtility.getNetworkName(tm, ctx);
		return access_subtype;
	}
	
	public String getPackage_name() {
		package_name = info.packageName;
		return package_name;
	}
	
	public String getCpu() {
		cpu =  Build.CPU_ABI;
		// Build.CPU_ABI can be the literal text "null", which is treated the same as a missing
		// value.
		if(cpu == null || "null".equals(cpu)){
			cpu = "";
		}
		
		return cpu;
	}
	
	public String getAppkey() {
		// An empty appkey is looked up again on every call, so a setAppkey value or a found
		// meta-data value is what sticks.
		if(TextUtils.isEmpty(appkey)){
			try{
				Bundle metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
				                  PackageManager.GET_META_DATA).metaData;
				Object value = metaData == null ? null : metaData.get("ZALSALIN_APPKEY");
				// String.valueOf also accepts meta-data that is not a string, such as an integer
				// entry.
				appkey = value == null ? null : String.valueOf(value);
			}catch (PackageManager.NameNotFoundException e) {
				AppLogger.e(e.getMessage());
			}
			if(appkey == null )
			{appkey = "";}
		}
		
		return appkey;
	}
	
	public void setAppkey(String appkey){
		this.appkey = appkey;
	}
	
	public String getSdk_version() {
		sdk_version = "1.5.10";
		return sdk_version;
	}
	
	public String getApp_version() {
		app_version = info.versionName;
		return app_version;
	}
	
	public String getDevice_id() {		
		device_id = tm.getDeviceId();		
		if(device_id == null )
		{device_id = "";}
		
		return device_id;
	}
	
	public String getResolution() {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();	
		// For example, a 1080 by 1920 display gives "1080*1920".
		resolution = new StringBuilder().append(dm.widthPixels).append("*").append(dm.heightPixels).toString();
		
		return resolution;
	}
	
	public String getAccess() {
		access = NetworkTypeUtility.getNetworkClass(tm, ctx);
		return access;
	}
	
	public String getCountry() {
		country = tm.getNetworkCountryIso();
		
		if(country == null )
		{country = "";}
		
		return country;
	}
	
	public String getVersion_code() {
		// The int versionCode becomes its decimal text, for example 12 gives "12".
		version_code = new StringBuilder().append(info.versionCode).toString();
		
		return version_code;
	}
	
	public String getOs_version() {
		os_version = Build.VERSION.RELEASE;
		if(os_version == null )
		{os_version = "";}
		
		return os_version;
	}
	
	public String getImsi() {		
		imsi = tm.getSubscriberId();		
		if(imsi == null )
		{imsi = "";}
		
		return imsi;
	}
	
	public String getDevice_model() {
		device_model = Build.MODEL;		
		if(device_model == null )
		{device_model = "";}
		
		return device_model;
	}
	
	public String getTimezone() {
		try {
			// If this throws, the previous value is kept; on a first call the field is still null
			// and becomes "" below.
			timezone = Calendar.getInstance().getTimeZone().getID();
		}catch (Exception e) {
			// 获取失败时沿用原值
		}
		
		
		if(timezone == null )
		{timezone = "";}
		
		return timezone;
	}
	
	public String getSdk_type() {
		// Read from meta-data only while empty. String.valueOf turns a missing ZALSALIN_SDK_TYPE
		// into "null", which is mapped to "android". If the lookup throws, sdk_type stays null and
		// is tried again on the next call.
		if(TextUtils.isEmpty(sdk_type)){
			try{
				String type = String.valueOf(ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
									  PackageManager.GET_META_DATA).metaData.get("ZALSALIN_SDK_TYPE"));
				if(TextUtils.isEmpty(type) || "null".equals(type)){
					sdk_type = "android";
				}else{
					sdk_type = type;
				}
			}catch (Exception e) {
				AppLogger.e(e.getMessage());
			}
		}
		
		return sdk_type;
	}
	
	public String getMc() {
		
		try {
			// Any exception, such as a missing Wi-Fi permission, keeps the MAC read on an earlier
			// call.
			mc = ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			// 可能没有wifi权限
			AppLogger.e(e.getMessage());
		}
		
		
		if(mc == null )
		{mc = "";}
		
		
		return mc;
	}
	
	public String getReq_time() {		
		// Only loaded from SettingUtility while the field is empty; setReq_time changes both the
		// field and the stored setting.
		if(TextUtils.isEmpty(req_time)){
			req_time = SettingUtility.getReportTimeIntv(ctx);
		}		
		return req_time;
	}
	public void setReq_time(String req_time){
		this.req_time = req_time;		
		SettingUtility.setReportTimeIntv(ctx, req_time);
	}
	
	public String getCarrier() {
		carrier = tm.getNetworkOperatorName();
		if(carrier == null )
		{carrier = "";}
		return carrier;
	}
	
	public String getLanguage() {
		language = Locale.getDefault().getLanguage();
		if(language == null )
		{language = "";}
		return language;
	}
	
	public String getChannel() {
		// Resolution order: a value from setChannel, then ZALSALIN_CHANNEL meta-data, then
		// defaultChannel. An empty result is not kept, so a default set later still applies on the
		// next call.
		if(TextUtils.isEmpty(channel)){				
			try {
				ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
	                  PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
				// Bundle.getString returns null when the entry exists but is not a string, for
				// example a number, so that case falls through to defaultChannel.
				channel = bundle == null ? null : bundle.getString("ZALSALIN_CHANNEL");
			} catch (PackageManager.NameNotFoundException e) {
				AppLogger.e(e.getMessage());
			}
			
			if(channel == null )
			{channel = "";}
			
			if(TextUtils.isEmpty(channel) && !TextUtils.isEmpty(defaultChannel)){
				channel = defaultChannel;
			}
		}
		
		return channel;
	}
	
	public void setChannel(String channel){
		this.channel = channel;
	}
	
	public void setDefaultChannel(String dchannel){
		this.defaultChannel = dchannel;
	}
	
	public String getIp() {
		
		if(TextUtils.isEmpty(ip)){
			// Nothing in this class assigns ip, so this fixed marker string is what getHeader
			// sends.
			ip = "##ip$$";
		}
		
		return ip;
	}
	
	public String getLon() {
		lon = SettingUtility.getLon(ctx);
		return lon;
	}
	
	public String getLat() {
		lat = SettingUtility.getLat(ctx);
		return lat;
	}
	
	public String getDate() {
		date = ZalsalinTools.getDate(ctx);
		
		return date;
	}
	
	
	
	public String getTime() {
		time = ZalsalinTools.getTime(ctx);
		
		return time;
	}
	
	public String getBrand() {
		brand = Build.MANUFACTURER;
		if(brand == null )
		{brand = "";}
		return brand;
	}

	private String getUserid() {
		userid = SettingUtility.getLoginUserid(ctx);
		if(userid == null )userid = "";
		return userid;
	}
	
	private String getSsid() {
		ssid = "";
		// rejectQM strips the double quotes that can wrap the SSID text.
		WifiInfo wifiInfo = ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		if (wifiInfo != null){			
			ssid = HeaderData.rejectQM(wifiInfo.getSSID());
			
		}
		if(ssid == null )ssid = "";
		return ssid;
	}
	
	private String getWifi_mac() {
		wifi_mac = "";
		WifiInfo wifiInfo = ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		if (wifiInfo != null){
			wifi_mac = wifiInfo.getBSSID();
			if(wifi_mac == null )wifi_mac = "";
		}		
		return wifi_mac;
	}
	
	// sdk id
	public String getSdkid() {
		// Read from StatisService on every call, so the value is never cached here.
		sdkid = StatisService.getInstance().getSDKId(ctx);

		if(sdkid == null )
		{sdkid = "";}


		return sdkid;
	}
	
	private JSONObject getUser_headers() {
		// Returns null when the map is null or empty, or when no entry survives. An entry with a
		// null or empty key is skipped, and an entry with a null value adds no key, because
		// JSONObject.put removes the key instead.
		if(map != null && map.size() > 0){
			JSONObject userHeader = new JSONObject();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if(key != null && !"".equals(key)){
					try {
						userHeader.put(key, value);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(userHeader.length() ==0 ){
				return null;
			}
			return userHeader;
		}else{
			return null;
		}
		
	}

	//去掉字符串首尾的双引号
	public static String rejectQM(String str) {
		// For example, the text "home" wrapped in double quotes becomes home. A single quote
		// character of length 1, or text quoted at only one end, is returned unchanged.
		if (str != null && str.length() >= 2 && str.startsWith("\"") && str.endsWith("\"")) {
			str = str.substring(1, str.length() - 1);
		}
		return str;
	}
}
