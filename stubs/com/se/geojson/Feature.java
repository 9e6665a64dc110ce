// Stand-in for the map engine's GeoJSON Feature (no renderer here): a geometry with string properties.
package com.se.geojson;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Feature {

    private final Geometry geometry;
    private final Map<String, String> properties = new LinkedHashMap<>();

    private Feature(Geometry geometry) {
        this.geometry = geometry;
    }

    public static Feature fromGeometry(Geometry geometry) {
        return new Feature(geometry);
    }

    public Geometry geometry() {
        return geometry;
    }

    public void addStringProperty(String key, String value) {
        properties.put(key, value);
    }

    public String getStringProperty(String key) {
        return properties.get(key);
    }

    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }

    public String toJson() {
        StringBuilder builder = new StringBuilder("{\"type\":\"Feature\",\"geometry\":");
        builder.append(geometry == null ? "null" : geometry.toJson()).append(",\"properties\":{");
        int i = 0;
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            builder.append(i++ == 0 ? "" : ",").append(org.json.JSONObject.quote(entry.getKey()))
                    .append(':').append(org.json.JSONObject.quote(entry.getValue()));
        }
        return builder.append("}}").toString();
    }
}
