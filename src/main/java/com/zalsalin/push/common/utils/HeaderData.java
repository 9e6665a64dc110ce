/*
 * Gathers device, app, network and locale facts for the SDK's request headers, either as a 25-key
 * JSONObject from getHeader or as an 8-key map from getMapHeader. One shared instance is built
 * from the first context passed to getInstance. Its constructor fetches the package info and the
 * TelephonyManager once, and the getters read them. Most getters recompute their value on every
 * call, store it in the matching field and return it, and many also turn a null result into an
 * empty string. The appkey, channel and sdk_type are instead read from manifest meta-data only
 * while their field is empty, and setAppkey or setChannel can replace the first two at any time.
 */
package com.zalsalin.push.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.ZalsalinTools;
import com.zalsalin.push.common.tools.NetworkTypeUtility;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class is intend to go through all the header data formats.
 * If you want to change some data formats, please edit the related functions
 * such as getOs() getSdk_version()
 * 
 */
public class HeaderData {
	/**
	 * Single shared instance, created lazily by getInstance and held in a static field; later
	 * calls ignore their context argument.
	 */
	private static HeaderData instance;
	/**
	 * Package info of the host app, read once in the constructor and used for the package name,
	 * version name and version code.
	 */
	private PackageInfo info;
	private Context ctx;
	private TelephonyManager tm;

	private String os; // 操作系统，目前仅支持android平台
	private String access_subtype; // 网络子类型
	private String package_name; // 软件包名
	private String cpu; // CPU型号
	private String appkey; // APP唯一appkey
	private String sdk_version; // ZALSALIN 推送SDK版本号
	private String app_version; // App显示版本号
	private String device_id; // 手机唯一身份id
	private String resolution; // 分辨率
	private String access; // 网络类型
	private String country; // 运营商所在国家
	private String version_code; // App内部版本号
	private String os_version; // android平台的具体版本号
	private String imsi; // 卡id号
	private String device_model;// 手机型号
	private String timezone; // 所在时区
	private String sdk_type; // SDK平台类型：android
	private String mc; // 设备mac地址
	private String carrier; // 运营商名称
	private String language; // 语言字符串
	private String channel; // 渠道号
	private String ip; // ip地址
	private String date; //日期
	private String time; //时间
	private String brand;	//品牌
	
	private String lat;
	private String lon;
	private String req_time;
	private String userid;

	/**
	 * construction function, use singleton model
	 * @param context
	 */
	private HeaderData(Context context) {
		this.ctx = context;
		try{
			// Flags 0 asks only for the basic package info, which is enough for packageName,
			// versionName and versionCode.
			this.info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}catch (PackageManager.NameNotFoundException e){
			AppLogger.e(e.getMessage());
		}
		this.tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Lazily creates the shared instance on the first call; the context given then is the one
	 * every getter uses afterwards.
	 */
	public static HeaderData getInstance(Context context) {
		if (null == instance) {
			instance = new HeaderData(context);
		}
		return instance;
	}

	/**
	 * get the header map
	 */
	public Map<String, Object> getMapHeader(){
		
		// Smaller header with 8 of the getHeader keys; date and time are recomputed on every call,
		// so two maps built moments apart can differ.
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("sdk_version", getSdk_version());
		map.put("app_version", getApp_version());
		map.put("os_version", getOs_version());
		map.put("device_model", getDevice_model());
		map.put("mc", getMc());
		map.put("date", getDate());
		map.put("time", getTime());
		map.put("brand", getBrand());

		return map;
	}
	
	/**
	 * Each getter is called afresh, so the cached fields are refreshed as a side effect. Any
	 * exception is logged and the object built so far is returned, so a failure partway leaves the
	 * later keys absent.
	 */
	public JSONObject getHeader() {
		JSONObject header = new JSONObject();
		try {
			header.put("os", this.getOs());
			header.put("access_subtype", this.getAccess_subtype());
			header.put("package_name", this.getPackage_name());
			header.put("cpu", this.getCpu());
			header.put("appkey", this.getAppkey());
			header.put("sdk_version", this.getSdk_version());
			header.put("app_version", this.getApp_version());
			header.put("device_id", this.getDevice_id());
			header.put("resolution", this.getResolution());
			header.put("access", this.getAccess());
			header.put("country", this.getCountry());
			header.put("version_code", this.getVersion_code());
			header.put("os_version", this.getOs_version());
			header.put("imsi", this.getImsi());
			header.put("device_model", this.getDevice_model());
			header.put("timezone", this.getTimezone());
			header.put("sdk_type", this.getSdk_type());
			header.put("mc", this.getMc());
			header.put("carrier", this.getCarrier());
			header.put("language", this.getLanguage());
			header.put("channel", this.getChannel());
			header.put("ip", this.getIp());
			header.put("date", this.getDate());
			header.put("time", this.getTime());
			header.put("brand", this.getBrand());
		}catch (Exception e){
			AppLogger.e(e.getMessage());
		}
		
		return header;
	}
	
	public String getOs(){
		this.os = "android";
		return this.os;
	}
	
	public String getAccess_subtype(){
		this.access_subtype =  NetworkTypeUtility.getNetworkName(tm, ctx);
		return this.access_subtype;
	}
	
	public String getPackage_name(){
		this.package_name = info.packageName;
		return this.package_name;
	}
	
	public String getCpu(){
		this.cpu = Build.CPU_ABI;
		
		// Build.CPU_ABI can be null or the literal text "null"; both are reported as an empty
		// string.
		if( null == this.cpu || "null".equals(this.cpu) ){
			this.cpu = "";
		}
		
		return this.cpu;
	}
	
	public String getAppkey() {
		// 未设置时从meta-data读取
		if( TextUtils.isEmpty(this.appkey) ){
			// Reached only while the field is null or empty, so a value from setAppkey wins over
			// the manifest, and setAppkey("") makes the next call read meta-data again.
			try {
				ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				// get followed by String.valueOf accepts meta-data that the manifest stored as a
				// number as well as text; a missing bundle or key leaves the field null.
				Object value = null == appInfo.metaData ? null : appInfo.metaData.get("ZALSALIN_APPKEY");
				this.appkey = null == value ? null : String.valueOf(value);
			} catch (PackageManager.NameNotFoundException e) {
				AppLogger.e(e.getMessage());
			}

			// Keeps the result non-null, but an empty string still passes the isEmpty check, so an
			// app without the key rereads the manifest on every call.
			if( null == this.appkey ) {
				this.appkey = "";
			}
		}
		return this.appkey;
	}
	
	public void setAppkey(String appkey){
		this.appkey = appkey;
	}
	
	public String getSdk_version(){
		this.sdk_version = Constant.SDK_VERSION;
		return this.sdk_version;
	}
	
	public String getApp_version(){
		this.app_version = info.versionName;
		return this.app_version;
	}
	
	public String getDevice_id(){
		// Asks TelephonyManager again on each call; a null id becomes an empty string.
		this.device_id =  tm.getDeviceId();
		
		if( null == this.device_id ){
			this.device_id = "";
		}
		
		return this.device_id;
	}
	
	public String getResolution(){
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		// Width and height in pixels joined by an asterisk, e.g. a 1080 by 1920 display gives
		// "1080*1920".
		this.resolution = metrics.widthPixels + "*" + metrics.heightPixels;
		
		return this.resolution; 
	}
	
	public String getAccess(){
		this.access = NetworkTypeUtility.getNetworkClass(tm, ctx);
		
		return this.access;
	}
	
	public String getCountry(){
		// ISO country code of the registered network, empty when the telephony service reports
		// none.
		this.country = tm.getNetworkCountryIso();
		
		if( null == this.country ){
			this.country = "";
		}
		
		return this.country;
	}
	
	public String getVersion_code(){
		// Integer version code as text, e.g. 12 becomes "12".
		this.version_code = String.valueOf(info.versionCode);
		
		return this.version_code;
	}
	
	public String getOs_version(){
		this.os_version = android.os.Build.VERSION.RELEASE;
		
		if( null == this.os_version ){
			this.os_version = "";
		}
		
		return this.os_version;
	}
	
	public String getImsi(){
		this.imsi = tm.getSubscriberId();
		
		if( null == this.imsi ){
			this.imsi = "";
		}
		
		return this.imsi;
	}
	
	public String getDevice_model(){
		this.device_model = android.os.Build.MODEL;
		
		if( null == this.device_model ){
			this.device_model = "";
		}
		
		return this.device_model;
	}
	
	public String getTimezone(){
		try{
			// Timezone ID such as "Asia/Shanghai". An exception here is swallowed, so the field
			// keeps its earlier value, or becomes empty on the first call.
			this.timezone = Calendar.getInstance().getTimeZone().getID();
		}catch (Exception e){
			
		}
		if( null == this.timezone ){
			this.timezone = "";
		}
		
		return this.timezone;
	}
	
	public String getSdk_type(){
		// Read once from meta-data and then kept; while the field is empty, each call retries the
		// lookup.
		if( TextUtils.isEmpty(this.sdk_type) ){
			try {
				ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				// SDK平台类型可通过meta-data修改，默认android
				String type =  String.valueOf(appInfo.metaData.get("ZALSALIN_SDK_TYPE"));
				// String.valueOf turns a missing key into the text "null", so that case, like an
				// empty value, falls back to "android".
				if( TextUtils.isEmpty(type) || "null".equals(type) ){
					this.sdk_type = "android";
				}
				else{
					this.sdk_type = type;
				}
			} catch (Exception e) {
				// Any exception is logged and leaves the field unchanged, so the next call tries
				// again while it is empty.
				AppLogger.e(e.getMessage());
			}
		}
		return this.sdk_type;
	}
	
	public String getMc(){
		try{
			WifiManager manager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			// A failure getting the Wi-Fi service or its connection info is logged; the field then
			// keeps its last value, or becomes empty if it never had one.
			this.mc = manager.getConnectionInfo().getMacAddress();
		}catch (Exception e){
			AppLogger.e(e.getMessage());
		}
		
		if( null == this.mc ){
			this.mc = "";
		}
		
		return this.mc;
	}
	
	public String getCarrier(){
		this.carrier = tm.getNetworkOperatorName();
		
		if( null == this.carrier ){
			this.carrier = "";
		}
		
		return this.carrier;
	}

	public String getLanguage(){
		// Language code of the default locale, e.g. "en" or "zh".
		this.language = Locale.getDefault().getLanguage();
		
		if( null == this.language ){
			this.language = "";
		}
		
		return this.language;
	}

	public String getChannel(){
		// 未设置时从meta-data读取渠道号
		if( TextUtils.isEmpty(this.channel) ){
			// Same lazy rule as the appkey: meta-data is read only while the field is null or
			// empty, so a value from setChannel overrides it.
			try {
				ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				// Bundle.getString returns a value only when the manifest stored it as a string.
				this.channel = null == appInfo.metaData ? null : appInfo.metaData.getString("ZALSALIN_CHANNEL");
			} catch (PackageManager.NameNotFoundException e) {
				AppLogger.e(e.getMessage());
			}
			if( null == this.channel ){
				this.channel = "";
			}
		}

		return this.channel;
	}
	
	public void setChannel(String arg_channel){
		this.channel = arg_channel;
	}

	public String getIp() {
		//实际没有赋值
		if( TextUtils.isEmpty(this.ip) ){
			this.ip = "##ip$$";
		}
		return this.ip;
	}
	
	public String getDate(){
		this.date = ZalsalinTools.getDate(ctx);
		return this.date;
	}
	
	public String getTime(){
		this.time = ZalsalinTools.getTime(ctx);
		return this.time;
	}
	
	public String getBrand(){
		// Manufacturer name from Build, empty if null.
		this.brand = Build.MANUFACTURER;
		
		if( null == this.brand ){
			this.brand = "";
		}
		return this.brand;
	}
	
}
