// Stand-in for the map engine's GeoJSON Feature (no renderer here): a geometry.
package com.se.geojson;

public final class Feature {

    private final Geometry geometry;

    private Feature(Geometry geometry) {
        this.geometry = geometry;
    }

    public static Feature fromGeometry(Geometry geometry) {
        return new Feature(geometry);
    }

    public Geometry geometry() {
        return geometry;
    }
}
