// Stand-in for the map engine's GeoJSON LineString (no renderer here).
package com.se.geojson;

import java.util.ArrayList;
import java.util.List;

public final class LineString implements Geometry {

    private final List<Point> coordinates;

    private LineString(List<Point> coordinates) {
        this.coordinates = coordinates;
    }

    public static LineString fromLngLats(List<Point> points) {
        return new LineString(new ArrayList<>(points));
    }

    public List<Point> coordinates() {
        return coordinates;
    }
}
