// Stand-in for the map engine's GeoJSON Geometry (no renderer here): a Point or a LineString.
package com.se.geojson;

public interface Geometry {
}
