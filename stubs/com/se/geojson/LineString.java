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

    @Override
    public String type() {
        return "LineString";
    }

    @Override
    public String toJson() {
        StringBuilder builder = new StringBuilder("{\"type\":\"LineString\",\"coordinates\":[");
        for (int i = 0; i < coordinates.size(); i++) {
            Point point = coordinates.get(i);
            builder.append(i == 0 ? "" : ",").append('[').append(point.longitude()).append(',').append(point.latitude()).append(']');
        }
        return builder.append("]}").toString();
    }
}
