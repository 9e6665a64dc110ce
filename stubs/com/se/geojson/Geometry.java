// Stand-in for the map engine's GeoJSON Geometry (no renderer here).
package com.se.geojson;

public interface Geometry {

    String type();

    String toJson();
}
