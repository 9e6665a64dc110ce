// Stand-in for the map engine's GeoJSON FeatureCollection (no renderer here); also reads GeoJSON text.
package com.se.geojson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FeatureCollection {

    private final List<Feature> features;

    private FeatureCollection(List<Feature> features) {
        this.features = features;
    }

    public static FeatureCollection fromFeatures(Feature[] features) {
        return new FeatureCollection(new ArrayList<>(Arrays.asList(features)));
    }

    public static FeatureCollection fromFeatures(List<Feature> features) {
        return new FeatureCollection(new ArrayList<>(features));
    }

    /** Reads a FeatureCollection, Feature, Point or LineString. */
    public static FeatureCollection fromJson(String json) {
        List<Feature> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            String type = object.optString("type");
            if ("FeatureCollection".equals(type)) {
                JSONArray array = object.optJSONArray("features");
                for (int i = 0; array != null && i < array.length(); i++) {
                    list.add(readFeature(array.getJSONObject(i)));
                }
            } else if ("Feature".equals(type)) {
                list.add(readFeature(object));
            } else {
                list.add(Feature.fromGeometry(readGeometry(object)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid GeoJSON: " + e.getMessage());
        }
        return new FeatureCollection(list);
    }

    private static Feature readFeature(JSONObject object) throws JSONException {
        return Feature.fromGeometry(readGeometry(object.optJSONObject("geometry")));
    }

    private static Geometry readGeometry(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        JSONArray coordinates = object.getJSONArray("coordinates");
        if ("Point".equals(object.optString("type"))) {
            return Point.fromLngLat(coordinates.getDouble(0), coordinates.getDouble(1));
        }
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < coordinates.length(); i++) {
            JSONArray point = coordinates.getJSONArray(i);
            points.add(Point.fromLngLat(point.getDouble(0), point.getDouble(1)));
        }
        return LineString.fromLngLats(points);
    }

    public List<Feature> features() {
        return features;
    }
}
