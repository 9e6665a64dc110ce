// Stand-in for the map engine's Projection (no renderer here): Web Mercator between the camera and screen pixels
// (north up, no tilt), 512 px world tiles as the engine uses.
package com.se.semapsdk.maps;

import android.graphics.PointF;

import com.se.semapsdk.camera.CameraPosition;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;
import com.se.semapsdk.geometry.VisibleRegion;

public class Projection {

    private static final double TILE_SIZE = 512;
    private static final double MAX_LATITUDE = 85.051128779806;
    private final NativeMapView nativeMapView;
    private int[] contentPadding = new int[4];

    Projection(NativeMapView nativeMapView) {
        this.nativeMapView = nativeMapView;
    }

    static double[] project(LatLng latLng, double zoom) {
        double worldSize = TILE_SIZE * Math.pow(2, zoom);
        double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latLng.getLatitude()));
        double x = (latLng.getLongitude() + 180) / 360 * worldSize;
        double sin = Math.sin(Math.toRadians(latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }

    static LatLng unproject(double x, double y, double zoom) {
        double worldSize = TILE_SIZE * Math.pow(2, zoom);
        double longitude = x / worldSize * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    public void setContentPadding(int[] contentPadding, int[] userLocationViewPadding) {
        this.contentPadding = contentPadding;
    }

    public int[] getContentPadding() {
        return contentPadding;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = nativeMapView.getCameraPosition();
        double[] point = project(location, camera.zoom);
        double[] center = project(camera.target, camera.zoom);
        return new PointF((float) (nativeMapView.getWidth() / 2 + point[0] - center[0]),
                (float) (nativeMapView.getHeight() / 2 + point[1] - center[1]));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = nativeMapView.getCameraPosition();
        double[] center = project(camera.target, camera.zoom);
        return unproject(center[0] + point.x - nativeMapView.getWidth() / 2,
                center[1] + point.y - nativeMapView.getHeight() / 2, camera.zoom);
    }

    public VisibleRegion getVisibleRegion() {
        float width = nativeMapView.getWidth();
        float height = nativeMapView.getHeight();
        LatLng topLeft = fromScreenLocation(new PointF(0, 0));
        LatLng topRight = fromScreenLocation(new PointF(width, 0));
        LatLng bottomLeft = fromScreenLocation(new PointF(0, height));
        LatLng bottomRight = fromScreenLocation(new PointF(width, height));
        return new VisibleRegion(topLeft, topRight, bottomLeft, bottomRight,
                LatLngBounds.from(topLeft.getLatitude(), bottomRight.getLongitude(), bottomRight.getLatitude(), topLeft.getLongitude()));
    }
}
