/*
 * Shifts a longitude/latitude point vertically by a screen offset: it projects the point to
 * spherical Mercator, subtracts the offset scaled for the zoom level, then projects back. Radius
 * is the half-width of the Mercator plane, scaled by screen density.
 */
package com.se.semapsdk.utils;

import android.content.Context;

import com.se.semapsdk.model.Vector2D;

public class VectorUtils{
    private double Radius = 256;
    private float pixelRatio;

    public VectorUtils(Context context) {
        pixelRatio = context.getResources().getDisplayMetrics().density;
        // At density 2, Radius is 512, so longitude 180 maps to x 512.
        Radius = 256 * pixelRatio;
    }


    /**
     * 经纬度坐标转墨卡托坐标
     */
    protected Vector2D lonLat2Mercator(Vector2D v2D) {
        Vector2D vector2D = new Vector2D();
        double x = Radius * v2D.getX() / 180;
        // Latitude 0 gives tan(pi/4) = 1 and log 1 = 0, so y is 0; y grows toward the poles and
        // diverges at ±90.
        double y = Math.log(Math.tan(Math.PI * (v2D.getY() + 90) / 360)) / (Math.PI / 180) * Radius / 180;
        vector2D.setX(x);
        vector2D.setY(y);
        return vector2D;
    }

    /**
     * 墨卡托坐标转经纬度坐标
     */
    protected Vector2D Mercator2lonLat(Vector2D v2D) {
        Vector2D vector2D = new Vector2D();
        double x = v2D.getX() / Radius * 180;
        double y = v2D.getY() / Radius * 180;
        // Undoes the log-tan step of lonLat2Mercator, turning Mercator y back into degrees of
        // latitude.
        y = (2 * Math.atan(Math.exp(Math.PI * y / 180)) - Math.PI / 2) * (180 / Math.PI);
        vector2D.setX(x);
        vector2D.setY(y);
        return vector2D;
    }

    /**
     * 处理墨卡托坐标
     */
    public Vector2D handleMercator(double lonVal, double latVal, float yOffset, double scale) {
        Vector2D v2D = lonLat2Mercator(new Vector2D(lonVal, latVal));
        // The offset halves with each scale step: an offset of 100 at scale 1 moves y by 50.
        double new_y = v2D.getY() - yOffset * Math.pow(2, -scale);
        v2D.setY(new_y);
        return Mercator2lonLat(v2D);
    }
}
