/*
 * Animates a map camera to a new centre that VectorUtils.handleMercator computes from a
 * coordinate, a layer id and a radius.
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.Context;

import com.se.semapsdk.camera.CameraUpdate;
import com.se.semapsdk.camera.CameraUpdateFactory;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.model.Vector2D;
import com.se.semapsdk.utils.VectorUtils;

public final class MapUtils {

    /**
     * Created lazily from the first caller's context and reused on every later call.
     */
    private static VectorUtils vectorUtils;

    private MapUtils() {
    }


    public static void changeMapCenterPointPosition(Context context,LKMapController mMapController, double latitude,double longitude, float layerId, double radius, LKMapController.CancelableCallback callback) {
        if (vectorUtils == null)
            vectorUtils= new VectorUtils(context);
        Vector2D result = vectorUtils.handleMercator(latitude, longitude, layerId, radius);
        // The result's Y becomes the latitude and its X the longitude of the LatLng.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(result.getY(), result.getX()));
        // The callback is passed to animateCamera unchanged.
        mMapController.animateCamera(cameraUpdate, callback);
    }
}
