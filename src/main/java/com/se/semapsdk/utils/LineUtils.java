package com.se.semapsdk.utils;

import com.se.semapsdk.geometry.LatLng;

import java.util.List;

/**
 * GeoJSON of a line.
 */
public class LineUtils {

    /**
     * A GeoJSON Feature with a LineString of the points in [longitude, latitude] order; "" for no points.
     */
    public static String getLineGemetry(List<LatLng> lineLatLngs) {
        if (lineLatLngs == null || lineLatLngs.size() == 0) {
            return "";
        }
        StringBuilder sources = new StringBuilder("{\"type\": \"Feature\",\"properties\": {},\"geometry\": {"
                + "\"type\": \"LineString\",\"coordinates\": [");
        for (int i = 0; i < lineLatLngs.size(); i++) {
            LatLng latLng = lineLatLngs.get(i);
            sources.append("[").append(latLng.getLongitude()).append(",").append(latLng.getLatitude()).append("]");
            if (i != lineLatLngs.size() - 1) {
                sources.append(",");
            }
        }
        return sources.append("]}}").toString();
    }
}
