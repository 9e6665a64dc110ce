// Stand-in for the map engine's PolygonOptions (no renderer here).
package com.se.semapsdk.annotations;

import com.se.semapsdk.geometry.LatLng;

import java.util.List;

public final class PolygonOptions {

    private final Polygon polygon = new Polygon();

    public PolygonOptions addAll(List<LatLng> points) {
        polygon.setPoints(points);
        return this;
    }

    public Polygon getPolygon() {
        return polygon;
    }
}
