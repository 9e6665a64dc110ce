// Stand-in for the map engine's PolylineOptions (no renderer here).
package com.se.semapsdk.annotations;

import com.se.semapsdk.geometry.LatLng;

import java.util.List;

public final class PolylineOptions {

    private final Polyline polyline = new Polyline();

    public PolylineOptions addAll(List<LatLng> points) {
        polyline.setPoints(points);
        return this;
    }

    public Polyline getPolyline() {
        return polyline;
    }
}
