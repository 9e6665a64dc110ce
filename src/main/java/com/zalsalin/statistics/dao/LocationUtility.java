/*
 * Records the device's last known location when both the policy and the config allow it.
 * getLocation tries GPS and then the network provider. checkTime keeps a fix only if its time is
 * later than the stored one, and saves its time and coordinates in SettingUtility. The fix is then
 * written as a LocationTable on a RecordLogThread.
 */
package com.zalsalin.statistics.dao;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zalsalin.statistics.ZalsalinConfig;
import com.zalsalin.push.common.tools.AppLogger;
import com.zalsalin.push.common.tools.ZalsalinTools;
import com.zalsalin.statistics.database.table.LocationTable;
import com.zalsalin.statistics.policy.PolicyBean;

/**
 * 
 *  定位管理类
*/
public class LocationUtility {
	
	// 记录GPS位置信息
	public static void recordLocation(Context ctx) {
		// Recording needs both the policy gps_switch equal to 1 and ZalsalinConfig.AUTO_LOCATION
		// set.
		if(!GpsSwitch(ctx)){
			return;
		}
		
		Location location = getLocation(ctx);
		if (location == null)
			return;
		
		if(!checkTime(ctx, location)){
			return;
		}
		
		LocationTable locationTable = new LocationTable();
		locationTable.setLat(location.getLatitude() + "");
		locationTable.setLon(location.getLongitude() + "");
		// Values are stored as decimal text, for example latitude 39.9 gives "39.9".
		locationTable.setGps_time(location.getTime() + "");
		(new RecordLogThread(ctx, locationTable, RecordLogThread.FLAG_RECORD_LOACTION)).start();
	}

	private static boolean GpsSwitch(Context ctx) {
		return (1 == PolicyBean.getInstance(ctx).getGps_switch() && ZalsalinConfig.AUTO_LOCATION);
	}
	
	private static boolean checkTime(Context ctx, Location location) {
		// 只记录比上次更新的定位
		if(location.getTime() > SettingUtility.getLastGpsChangeTime(ctx)){
			SettingUtility.setLastGpsChangeTime(ctx, location.getTime());
			SettingUtility.setLat(ctx, location.getLatitude()+"");
			SettingUtility.setLon(ctx, location.getLongitude()+"");
		}else{
			return false;
		}
				
		return true;
	}
	
	// 获取GPS位置信息
	private static Location getLocation(Context ctx) {
		Location location = null;
		try {
			LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE); 

			// GPS needs ACCESS_FINE_LOCATION and is tried first. The network provider needs
			// ACCESS_COARSE_LOCATION and is tried only when GPS gave nothing. If neither returns a
			// fix, or an exception occurs, the result is null.
			if (ZalsalinTools.checkCallingPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					AppLogger.d("get location from gps:" + location.getLatitude() + ","	+ location.getLongitude());
					return location;
				}
			}
			
			if(ZalsalinTools.checkCallingPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					AppLogger.d("get location from network:" + location.getLatitude() + ","	+ location.getLongitude());
					return location;
				}
			}
			
			AppLogger.d("Could not get location from GPS or Cell-id, lack ACCESS_COARSE_LOCATION or ACCESS_COARSE_LOCATION permission?");
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
		}
		return null;
	}

}
