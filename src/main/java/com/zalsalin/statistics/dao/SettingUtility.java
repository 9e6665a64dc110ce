/*
 * Reads and writes app settings through SpHelper, one fixed key per setting, with getters passing
 * 0L or an empty string as the fallback value. getUidRTxBytes is the one method with logic. It
 * compares this app's live TrafficStats byte counters with the snapshot kept under the uptr and
 * dntr keys, returns the bytes moved since that snapshot, and replaces the snapshot. Every method
 * is static and takes the Context that SpHelper needs, so the class keeps no state of its own.
 */
package com.zalsalin.statistics.dao;

import android.content.Context;
import android.net.TrafficStats;

import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.SpHelper;

/**
 * 设置工具类
 */
public class SettingUtility {
	/**
	 * UPTR and DNTR hold the same strings that getUidRTxBytes passes as literals, so both refer to
	 * the same stored snapshot.
	 */
	private static final String UPTR = "uptr"; // 上传流量
	private static final String DNTR = "dntr"; // 下载流量
	private static final String POLICY_JSON = "policy_json"; // 策略下载配置信息
	private static final String UPDATE_CONFIG_TIME = "updateConfigTime"; // 最后一次更新配置文件的时间
	private static final String REPORT_LOG_TIME = "report_time"; // 最后一次更新上传日志的时间
	private static final String REPORT_LOG_TIME_INTERVAL = "report_time_interval"; // 上传时间间隔
	private static final String NORM_TIME_INTERVAL = "norm_time_interval"; //  普通(未选择上报方式)上传时间间隔
	private static final String LAST_GPS_CHANGE_TIME = "last_gps_change_time"; // 最后一次gps变更时间
	private static final String LOCATION_LAT = "location_lat"; // 纬度
	private static final String LOCATION_LON = "location_lon"; // 经度
	private static final String SESSION_START_TIME = "session_start_Time"; // session开始时间
	private static final String SESSION_VALUE = "session_value"; // session值
	private static final String LOGIN_USERID = "login_userid"; //登陆的userid

	/**
	 * 获得上传下载流量
	 */
	public static long[] getUidRTxBytes(Context context){
  	  // Stays {-1,-1} when the counters are unavailable, when the uid check fails, or when an
  	  // Error is thrown before the deltas are filled in.
  	  long[] onlyCmwap = new long[]{-1,-1};// 0下载,1上传
  	  try {
    	  long uptr = 0;
    	  long dntr = 0;
    	  // A missing snapshot reads as 0, so the first call reports the full live counters.
    	  uptr = SpHelper.getSharedPreferences(context, "uptr", 0L);
    	  dntr = SpHelper.getSharedPreferences(context, "dntr", 0L);

    	  long uidUploadData = TrafficStats.UNSUPPORTED;
    	  long uidDownloadData = TrafficStats.UNSUPPORTED;
    	  int uid = -1;

    	  uid = android.os.Process.myUid();
    	  if(uid == -1){
    		  return onlyCmwap;
    	  }

    	  // TrafficStats returns UNSUPPORTED, a negative value, when per-uid accounting is not
    	  // available.
    	  uidDownloadData = TrafficStats.getUidRxBytes(uid);
    	  uidUploadData = TrafficStats.getUidTxBytes(uid);
    	  // The new snapshot is written before the checks below, so the next call measures from
    	  // this moment; it is skipped unless both counters are above zero.
    	  if(uidUploadData > 0 && uidDownloadData > 0){
    		  SpHelper.setEditor(context, "uptr", uidUploadData);
    		  SpHelper.setEditor(context, "dntr", uidDownloadData);
    	  }
    	  // Any negative stored or live value yields {-1,-1}; a zero value passes on and is used
    	  // as is.
    	  if( (uptr < 0 || dntr < 0) || (uidDownloadData < 0 || uidUploadData < 0) ){
    		  return onlyCmwap;
    	  }

    	  // 计数小于上次记录值,说明设备已重启
    	  if( (uidDownloadData - dntr < 0) || (uidUploadData - uptr < 0) ){
    		  AppLogger.e("has reboot...dntr = 0 , uptr = 0");
    		  // Zeroing the baseline makes the result the full live counters: stored dntr 5000 and
    		  // live download 2000 give 2000, not -3000.
    		  dntr = 0;
    		  uptr = 0;
    	  }
    	  // Example: stored dntr 5000 and uptr 1000, with live 8000 down and 1500 up, gives {3000,
    	  // 500}, and 8000 and 1500 were already stored as the new snapshot above.
    	  onlyCmwap[0] = uidDownloadData - dntr;
    	  onlyCmwap[1] = uidUploadData - uptr;
		} catch (Error e) {
			AppLogger.e(e.getMessage());
		}
		return onlyCmwap;
  	}

  	public static String getPolocyJson(Context context){
  		return SpHelper.getSharedPreferences(context, POLICY_JSON, "");
  	}

  	public static void setPolocyJson(Context context, String json){
  		 SpHelper.setEditor(context, POLICY_JSON, json);
  	}

  	public static long getUpdateConfigTime(Context context) {
  		return SpHelper.getSharedPreferences(context, UPDATE_CONFIG_TIME, 0L);
	}

  	public static void setUpdateConfigTime(Context context, long updateTime) {
  		SpHelper.setEditor(context, UPDATE_CONFIG_TIME, updateTime);
	}

  	public static long getReportTime(Context context) {
  		return SpHelper.getSharedPreferences(context, REPORT_LOG_TIME, 0L);
	}

  	public static void setReportTime(Context context, long updateTime) {
  		SpHelper.setEditor(context, REPORT_LOG_TIME, updateTime);
	}

  	/**
  	 * The report interval is stored as a String with "" as its fallback, whereas the plain
  	 * interval under NORM_TIME_INTERVAL is a long defaulting to 0.
  	 */
  	public static String getReportTimeIntv(Context context) {
		return SpHelper.getSharedPreferences(context, REPORT_LOG_TIME_INTERVAL, "");
	}

  	public static void setReportTimeIntv(Context context, String updateTime) {
  		SpHelper.setEditor(context, REPORT_LOG_TIME_INTERVAL, updateTime);
  	}

  	public static long getNormTimeInterval(Context context) {
		return SpHelper.getSharedPreferences(context, NORM_TIME_INTERVAL, 0L);
	}

	public static void setNormTimeInterval(Context context, long normTimeInterval) {
		SpHelper.setEditor(context, NORM_TIME_INTERVAL, normTimeInterval);
	}

  	public static void setLastGpsChangeTime(Context context, long time) {
  		SpHelper.setEditor(context, LAST_GPS_CHANGE_TIME, time);
	}

  	public static long getLastGpsChangeTime(Context context) {
  		return SpHelper.getSharedPreferences(context, LAST_GPS_CHANGE_TIME, 0L);
	}

  	/**
  	 * Latitude and longitude are kept as separate strings, and a missing value reads as "".
  	 */
  	public static void setLat(Context context, String lat) {
		SpHelper.setEditor(context, LOCATION_LAT, lat);
	}

  	public static String getLat(Context context) {
  		return SpHelper.getSharedPreferences(context, LOCATION_LAT, "");
	}

  	public static void setLon(Context context, String lon) {
		SpHelper.setEditor(context, LOCATION_LON, lon);
	}

  	public static String getLon(Context context) {
  		return SpHelper.getSharedPreferences(context, LOCATION_LON, "");
	}

  	/**
	 * 记录sesison start time
	 * @param context
	 */
	public static void setSessionStartTime(Context context, long sessionStartTime) {
		SpHelper.setEditor(context, SESSION_START_TIME, sessionStartTime);
	}

	/**
	 * 获取session start time
	 * @param context
	 */
	public static long getSessionStartTime(Context context) {
		return SpHelper.getSharedPreferences(context, SESSION_START_TIME, 0L);
	}

	/**
	 * 记录session value
	 * @param context
	 */
	public static void setSessionValue(Context context, String sesionValue) {
		SpHelper.setEditor(context, SESSION_VALUE, sesionValue);
	}

	/**
	 * 获取session value
	 * @param context
	 */
	public static String getSessionValue(Context context) {
		return SpHelper.getSharedPreferences(context, SESSION_VALUE, "");
	}

	/**
	 * 当前用户userid
	 * @param context
	 * @param userId
	 */
	public static void setLoginUserid(Context context, String userId) {
		SpHelper.setEditor(context, LOGIN_USERID, userId);
	}

	public static String getLoginUserid(Context context) {
		return SpHelper.getSharedPreferences(context, LOGIN_USERID, "");
	}
}
