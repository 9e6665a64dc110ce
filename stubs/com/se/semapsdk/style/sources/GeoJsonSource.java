// Stand-in for the map engine's GeoJsonSource (no renderer here): keeps its features in memory for queries.
package com.se.semapsdk.style.sources;

import com.se.geojson.Feature;
import com.se.geojson.FeatureCollection;
import com.se.geojson.Geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {

    private List<Feature> features = new ArrayList<>();

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        setGeoJson(geoJson);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    public GeoJsonSource(String id, Geometry geometry) {
        super(id);
        setGeoJson(geometry);
    }

    public void setGeoJson(Feature feature) {
        features = new ArrayList<>(Collections.singletonList(feature));
    }

    public void setGeoJson(Geometry geometry) {
        setGeoJson(Feature.fromGeometry(geometry));
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        features = new ArrayList<>(featureCollection.features());
    }

    public void setGeoJson(String json) {
        features = json == null || json.isEmpty() ? new ArrayList<Feature>() : FeatureCollection.fromJson(json).features();
    }

    /** The features last set, as the engine would have them in its tiles. */
    public List<Feature> querySourceFeatures() {
        return new ArrayList<>(features);
    }
}
