// Stand-in for the map engine's native map (no renderer, no tiles, no native code): keeps the camera, the style URL,
// the layers, sources and images the app adds, answers feature queries from the added GeoJSON and hands snapshots
// of the view.
package com.se.semapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.se.geojson.Feature;
import com.se.geojson.Geometry;
import com.se.geojson.LineString;
import com.se.geojson.Point;
import com.se.semapsdk.camera.CameraPosition;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;
import com.se.semapsdk.style.layers.Filter;
import com.se.semapsdk.style.layers.Layer;
import com.se.semapsdk.style.layers.PropertyValue;
import com.se.semapsdk.style.light.Light;
import com.se.semapsdk.style.sources.GeoJsonSource;
import com.se.semapsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NativeMapView {

    /** How near (px) a tap must come to a point or line to hit it. */
    private static final float HIT_SLOP = 20f;
    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(0).tilt(0).bearing(0).build();
    private String styleUrl;
    private String styleJson;
    private String apiBaseUrl;
    private boolean debug;
    private boolean prefetchesTiles = true;
    private long transitionDuration;
    private long transitionDelay;
    private LatLngBounds latLngBounds;
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Light light = new Light();
    private final List<MapView.OnMapChangedListener> onMapChangedListeners = new ArrayList<>();

    NativeMapView(MapView mapView) {
        this.mapView = mapView;
    }

    void update() {
        mapView.invalidate();
    }

    // camera

    CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    void jumpTo(CameraPosition position) {
        LatLng target = position.target;
        if (latLngBounds != null && target != null) {
            target = new LatLng(Math.max(latLngBounds.getLatSouth(), Math.min(latLngBounds.getLatNorth(), target.getLatitude())),
                    Math.max(latLngBounds.getLonWest(), Math.min(latLngBounds.getLonEast(), target.getLongitude())));
        }
        cameraPosition = new CameraPosition.Builder(position).target(target).build();
    }

    void setLatLng(LatLng latLng) {
        jumpTo(new CameraPosition.Builder(cameraPosition).target(latLng).build());
        mapView.onCameraChanged(false);
    }

    /** Zooms about the focal point: the place under it stays under it. */
    void setZoom(double zoom, PointF focalPoint, long duration) {
        Projection projection = mapView.getProjection();
        LatLng focal = projection.fromScreenLocation(focalPoint);
        double clamped = mapView.clampZoom(zoom);
        double scale = Math.pow(2, clamped - cameraPosition.zoom);
        double[] focalWorld = Projection.project(focal, clamped);
        double[] centerWorld = Projection.project(cameraPosition.target, clamped);
        double[] offset = {(centerWorld[0] - focalWorld[0]) / scale, (centerWorld[1] - focalWorld[1]) / scale};
        LatLng target = Projection.unproject(focalWorld[0] + offset[0], focalWorld[1] + offset[1], clamped);
        jumpTo(new CameraPosition.Builder(cameraPosition).target(target).zoom(clamped).build());
        mapView.onCameraChanged(duration > 0);
    }

    void setPitch(double pitch, long duration) {
        jumpTo(new CameraPosition.Builder(cameraPosition).tilt(pitch).build());
        mapView.onCameraChanged(duration > 0);
    }

    void setBearing(double bearing) {
        jumpTo(new CameraPosition.Builder(cameraPosition).bearing(bearing).build());
        mapView.onCameraChanged(false);
    }

    void setLatLngBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    float getWidth() {
        if (mapView.getWidth() > 0) {
            return mapView.getWidth();
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    float getHeight() {
        if (mapView.getHeight() > 0) {
            return mapView.getHeight();
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** The camera that shows the bounds inside the content padding of the projection. */
    CameraPosition getCameraForLatLngBounds(LatLngBounds bounds) {
        int[] padding = mapView.getProjection().getContentPadding();
        double width = Math.max(1, getWidth() - padding[0] - padding[2]);
        double height = Math.max(1, getHeight() - padding[1] - padding[3]);
        double[] northWest = Projection.project(bounds.getNorthWest(), 0);
        double[] southEast = Projection.project(bounds.getSouthEast(), 0);
        double spanX = Math.max(1e-9, Math.abs(southEast[0] - northWest[0]));
        double spanY = Math.max(1e-9, Math.abs(southEast[1] - northWest[1]));
        double zoom = mapView.clampZoom(Math.log(Math.min(width / spanX, height / spanY)) / Math.log(2));
        double[] center = Projection.project(bounds.getCenter(), zoom);
        double shiftX = (padding[0] - padding[2]) / 2.0;
        double shiftY = (padding[1] - padding[3]) / 2.0;
        LatLng target = Projection.unproject(center[0] - shiftX, center[1] - shiftY, zoom);
        return new CameraPosition.Builder().target(target).zoom(zoom).tilt(0).bearing(0).build();
    }

    CameraPosition getCameraForGeometry(Geometry geometry, double bearing) {
        List<Point> points = geometry instanceof LineString ? ((LineString) geometry).coordinates()
                : Arrays.asList((Point) geometry);
        double north = -90, south = 90, east = -180, west = 180;
        for (Point point : points) {
            north = Math.max(north, point.latitude());
            south = Math.min(south, point.latitude());
            east = Math.max(east, point.longitude());
            west = Math.min(west, point.longitude());
        }
        CameraPosition fit = getCameraForLatLngBounds(LatLngBounds.from(north, east, south, west));
        return new CameraPosition.Builder(fit).bearing(bearing).build();
    }

    // style

    String getStyleUrl() {
        return styleUrl;
    }

    /** A new style "loads" at once: the change events a renderer sends are sent in order. */
    void setStyleUrl(String url) {
        this.styleUrl = url;
        onMapChanged(MapView.WILL_START_LOADING_MAP);
        handler.post(new Runnable() {
            @Override
            public void run() {
                onMapChanged(MapView.DID_FINISH_LOADING_STYLE);
                onMapChanged(MapView.DID_FINISH_LOADING_MAP);
                onMapChanged(MapView.WILL_START_RENDERING_MAP);
                onMapChanged(MapView.DID_FINISH_RENDERING_FRAME);
                onMapChanged(MapView.DID_FINISH_RENDERING_FRAME_FULLY_RENDERED);
                onMapChanged(MapView.DID_FINISH_RENDERING_MAP_FULLY_RENDERED);
            }
        });
    }

    String getStyleJson() {
        return styleJson;
    }

    void setStyleJson(String styleJson) {
        this.styleJson = styleJson;
        onMapChanged(MapView.DID_FINISH_LOADING_STYLE);
    }

    void setApiBaseUrl(String baseUrl) {
        this.apiBaseUrl = baseUrl;
    }

    boolean getDebug() {
        return debug;
    }

    void setDebug(boolean debug) {
        this.debug = debug;
    }

    void cycleDebugOptions() {
        debug = !debug;
    }

    long getTransitionDuration() {
        return transitionDuration;
    }

    void setTransitionDuration(long duration) {
        this.transitionDuration = duration;
    }

    long getTransitionDelay() {
        return transitionDelay;
    }

    void setTransitionDelay(long delay) {
        this.transitionDelay = delay;
    }

    boolean getPrefetchesTiles() {
        return prefetchesTiles;
    }

    void setPrefetchesTiles(boolean enable) {
        this.prefetchesTiles = enable;
    }

    Light getLight() {
        return light;
    }

    // layers

    List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    Layer getLayer(String layerId) {
        for (Layer layer : layers) {
            if (layer.getId().equals(layerId)) {
                return layer;
            }
        }
        return null;
    }

    void addLayer(Layer layer) {
        removeLayer(layer.getId());
        layers.add(layer);
    }

    /** An unknown sibling id puts the layer on top, as there is no base style to place it in. */
    void addLayerBelow(Layer layer, String below) {
        removeLayer(layer.getId());
        int index = layers.indexOf(getLayer(below));
        layers.add(index < 0 ? layers.size() : index, layer);
    }

    void addLayerAbove(Layer layer, String above) {
        removeLayer(layer.getId());
        int index = layers.indexOf(getLayer(above));
        layers.add(index < 0 ? layers.size() : index + 1, layer);
    }

    void addLayerAt(Layer layer, int index) {
        removeLayer(layer.getId());
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    Layer removeLayer(String layerId) {
        Layer layer = getLayer(layerId);
        if (layer != null) {
            layers.remove(layer);
        }
        return layer;
    }

    Layer removeLayer(Layer layer) {
        return layers.remove(layer) ? layer : null;
    }

    Layer removeLayerAt(int index) {
        return index >= 0 && index < layers.size() ? layers.remove(index) : null;
    }

    // sources

    List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    Source getSource(String sourceId) {
        return sources.get(sourceId);
    }

    void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    Source removeSource(String sourceId) {
        return sources.remove(sourceId);
    }

    Source removeSource(Source source) {
        return sources.remove(source.getId()) != null ? source : null;
    }

    // images

    void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    void addImages(HashMap<String, Bitmap> bitmapHashMap) {
        images.putAll(bitmapHashMap);
    }

    void removeImage(String name) {
        images.remove(name);
    }

    Bitmap getImage(String name) {
        return images.get(name);
    }

    // queries

    List<Feature> queryRenderedFeatures(PointF point, String[] layerIds, Filter.Statement filter) {
        return queryRenderedFeatures(new RectF(point.x - HIT_SLOP, point.y - HIT_SLOP, point.x + HIT_SLOP, point.y + HIT_SLOP),
                layerIds, filter);
    }

    /** The features of the visible layers' GeoJSON sources that lie (or pass) inside the screen box, top layer first. */
    List<Feature> queryRenderedFeatures(RectF box, String[] layerIds, Filter.Statement filter) {
        List<Feature> result = new ArrayList<>();
        List<String> wanted = layerIds == null ? new ArrayList<String>() : Arrays.asList(layerIds);
        Projection projection = mapView.getProjection();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            PropertyValue<?> visibility = layer.getProperty("visibility");
            if ((!wanted.isEmpty() && !wanted.contains(layer.getId()))
                    || (visibility != null && "none".equals(visibility.value))) {
                continue;
            }
            Source source = sources.get(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures()) {
                if (feature.geometry() != null && hits(projection, feature.geometry(), box)
                        && (filter == null || filter.matches(feature)) && !result.contains(feature)) {
                    result.add(feature);
                }
            }
        }
        return result;
    }

    private static boolean hits(Projection projection, Geometry geometry, RectF box) {
        List<Point> points = geometry instanceof LineString ? ((LineString) geometry).coordinates()
                : Arrays.asList((Point) geometry);
        PointF last = null;
        for (Point point : points) {
            PointF screen = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
            if (box.contains(screen.x, screen.y)) {
                return true;
            }
            if (last != null && segmentCrosses(last, screen, box)) {
                return true;
            }
            last = screen;
        }
        return false;
    }

    private static boolean segmentCrosses(PointF a, PointF b, RectF box) {
        int steps = 16;
        for (int i = 1; i < steps; i++) {
            float x = a.x + (b.x - a.x) * i / steps;
            float y = a.y + (b.y - a.y) * i / steps;
            if (box.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    // events and snapshots

    void addOnMapChangedListener(int change, MapView.OnMapChangedListener listener) {
        onMapChangedListeners.add(listener);
    }

    void removeOnMapChangedListener(MapView.OnMapChangedListener listener) {
        onMapChangedListeners.remove(listener);
    }

    void onMapChanged(int change) {
        for (MapView.OnMapChangedListener listener : new ArrayList<>(onMapChangedListeners)) {
            listener.onMapChanged(change);
        }
    }

    void setOnFpsChangedListener(LKMapController.OnFpsChangedListener listener) {
    }

    /** The snapshot is the map view as drawn: its marker views and whatever else it holds. */
    void addSnapshotCallback(final LKMapController.SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap((int) getWidth(), (int) getHeight(), Bitmap.Config.ARGB_8888);
                mapView.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }
}
