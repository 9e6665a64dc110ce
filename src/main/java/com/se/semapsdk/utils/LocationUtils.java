/*
 * Computes the great-circle distance in meters between two coordinates, using the haversine
 * formula on a sphere of radius 6378.137 km.
 */
package com.se.semapsdk.utils;

import com.se.semapsdk.geometry.LatLng;

/**
 * 计算两经纬度之间的距离
 */
public class LocationUtils {

    private static double EARTH_RADIUS = 6378.137;//地球半径
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    public static double getDistance(LatLng mylocation, LatLng platLatLng){
        return getDistance(mylocation.getLatitude(),mylocation.getLongitude(),platLatLng.getLatitude(),platLatLng.getLongitude());
    }


    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b/2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds in kilometres to four decimals, so results come in 0.1 m steps: 1.23456 km
        // becomes 1.2346 km and is returned as about 1234.6.
        s = Math.round(s * 10000d) / 10000d;
        s = s * 1000;
        return s;//单位为米
    }

}
