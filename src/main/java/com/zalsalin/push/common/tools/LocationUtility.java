/*
 * Keeps one cached longitude/latitude pair, mirrored into shared preferences as strings, that
 * comes either from the device's last GPS fix or from a value the user supplies. getInstance must
 * be called first: it stores the Context used by every later call and loads the cached pair.
 * autoUploadLocation converts a GPS fix from WGS84, stores it and asks PushClient2 to commit an
 * update when it differs. setLocation converts the given coordinate system, stores the result and
 * turns automatic mode off, after which autoUploadLocation returns at once.
 */
package com.zalsalin.push.common.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import geo.transform.core.CoordinateConverter;
import geo.transform.core.GeoPoint;

import com.zalsalin.push.common.client.PushClient2;

/**
 * ************************************** 程序名称：LocationUtility.java <br/>
 * 功能说明：获取/设置经纬度，有两个来源，一是GPS，二是用户设置 <br/>
 * *****************************************
 */
public class LocationUtility {

	private static LocationUtility instance;

	public static final String SP_LONGITUDE_STRDOUBLE = "longitude";
	public static final String SP_LATITUDE_STRDOUBLE = "latitude";
	public static final String HAS_AUTO_LOCATION = "has_input_user_location";

	/**
	 * Shared by both update paths and compared with exact double equality to decide whether
	 * anything changed.
	 */
	private static double lon;
	private static double lat;

	private static Context context;

	private LocationUtility() {

	}

	/**
	 * Only the first call's context is kept; a stored value that fails to parse leaves that
	 * coordinate at 0.
	 */
	public static LocationUtility getInstance(Context context) {
		if (instance == null) {
			LocationUtility.context = context;
			instance = new LocationUtility();
			try {
				lon = Double.parseDouble(SpHelper.getSharedPreferences(context,
						SP_LONGITUDE_STRDOUBLE, "0"));
				lat = Double.parseDouble(SpHelper.getSharedPreferences(context,
						SP_LATITUDE_STRDOUBLE, "0"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	public enum LocType {
		GCJ02, GPS_WGS84, BD09LL, BD09;
	}

	/**
	 * 上报自动获取的地理位置信息
	 */
	public void autoUploadLocation() {
		// 如果是手动设置的位置，则不上传
		if (!getAutoLocationState(context)) {
			return;
		}

		Location loc = getLocation(context);
		if (loc == null) {
			AppLogger.e("auto location is null...");
			return;
		}

		// 转换GPS(WGS84)经纬度
		GeoPoint site = null;
		try {
			site = new CoordinateConverter().fromWgs84(loc.getLongitude(),
					loc.getLatitude());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Persists and notifies only on a change; e.g. a fix that converts to (116.4, 39.9) while
		// the cache already holds (116.4, 39.9) is logged but neither saved nor sent through
		// commitUpdate.
		if (site != null && (site.getLongitude() != lon || site.getLatitude() != lat)) {
			lon = site.getLongitude();
			lat = site.getLatitude();
			SpHelper.setEditor(context, SP_LONGITUDE_STRDOUBLE, lon + "");
			SpHelper.setEditor(context, SP_LATITUDE_STRDOUBLE, lat + "");
			PushClient2.getInstance().commitUpdate();
		}
		AppLogger.e("auto location = lon : " + lon + ", lat : " + lat);
	}

	/**
	 * 保存经纬度位置信息
	 * 
	 * @param type
	 *            坐标系类型
	 * @param lon
	 *            经度
	 * @param lat
	 *            纬度
	 */
	public void setLocation(LocType type, double lon, double lat) {

		// 从自动转换成固定， 记录状态切换
		if (getAutoLocationState(context)) {
			// Within this class only this method writes the flag, and only as false, so after one
			// manual set automatic upload stays off.
			setAutoCollectLocationState(context, false);
		}
		CoordinateConverter converter = new CoordinateConverter();
		GeoPoint site = null;

		// Each case yields a GeoPoint whose final coordinates are stored: GCJ02 values are used
		// unchanged, WGS84 values are converted and copied into the final fields, and BD09LL takes
		// the converter's result as returned.
		switch (type) {
		// 添加gcj-02
		case GCJ02:
			site = new GeoPoint();
			site.setFinalLongitude(lon);
			site.setFinalLatitude(lat);
			break;

		case BD09LL:
			site = converter.fromBd09ll(lon, lat);
			break;

		case GPS_WGS84:
			// 转换GPS(WGS84)经纬度
			site = converter.fromWgs84(lon, lat);
			if (site != null) {
				site.setFinalLongitude(site.getLongitude());
				site.setFinalLatitude(site.getLatitude());
			}

			break;
		case BD09:
			// BD09 is rejected after the automatic flag has already been turned off.
			throw new RuntimeException("does not support DB09");
		}

		// The qualified names are needed because the parameters hide the static fields; unlike the
		// automatic path, a change here is saved but commitUpdate is not called.
		if (site != null && (site.getFinalLongitude() != LocationUtility.lon
				|| site.getFinalLatitude() != LocationUtility.lat)) {
			LocationUtility.lon = site.getFinalLongitude();
			LocationUtility.lat = site.getFinalLatitude();
			SpHelper.setEditor(context, SP_LONGITUDE_STRDOUBLE, LocationUtility.lon
					+ "");
			SpHelper.setEditor(context, SP_LATITUDE_STRDOUBLE, LocationUtility.lat + "");
		}
		AppLogger.e("user location = lon : " + LocationUtility.lon
				+ ", lat : " + LocationUtility.lat);
	}
	

	@SuppressLint("MissingPermission")
	private static Location getLocation(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// Checks the fine-location grant for this package before reading the GPS provider;
			// only the cached last fix is read, so null comes back when none exists.
			if (ZalsalinTools.checkCallingPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {// gps
				Location lastKnownLocation = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);

				if (lastKnownLocation != null) {
					AppLogger.e("get location from gps:"
							+ lastKnownLocation.getLatitude() + ","
							+ lastKnownLocation.getLongitude());
					return lastKnownLocation;
				}
			}
			AppLogger
					.e("Could not get location from GPS or Cell-id, lack ACCESS_COARSE_LOCATION"
							+ " or ACCESS_FINE_LOCATION permission?");
		} catch (Exception e1) {
			AppLogger.e(e1.getMessage());
		}
		return null;
	}

	private static void setAutoCollectLocationState(Context context, boolean isAuto) {
		SpHelper.setEditor(context, HAS_AUTO_LOCATION, isAuto);
	}

	/**
	 * Defaults to true, so a fresh install starts in automatic mode.
	 */
	private static boolean getAutoLocationState(Context context) {
		return SpHelper.getSharedPreferences(context, HAS_AUTO_LOCATION,
				true);
	}

}
