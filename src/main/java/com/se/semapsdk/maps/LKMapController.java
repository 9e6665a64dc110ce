package com.se.semapsdk.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.util.Pools;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.google.gson.Gson;
import com.se.business.adapter.FooterMarkerAdapter;
import com.se.business.markerviewoptions.FooterMarkerViewOptions;
import com.se.business.model.AlbumMarkBean;
import com.se.business.model.FootMarkBean;
import com.se.business.model.PoiResponseBean;
import com.se.geojson.Feature;
import com.se.geojson.FeatureCollection;
import com.se.geojson.Geometry;
import com.se.geojson.LineString;
import com.se.geojson.Point;
import com.se.gestures.AndroidGesturesManager;
import com.se.gestures.MoveGestureDetector;
import com.se.gestures.RotateGestureDetector;
import com.se.gestures.ShoveGestureDetector;
import com.se.gestures.StandardScaleGestureDetector;
import com.se.location.location.LocationEngine;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.R;
import com.se.semapsdk.annotations.Annotation;
import com.se.semapsdk.annotations.BaseMarkerOptions;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.Marker;
import com.se.semapsdk.annotations.MarkerOptions;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.annotations.MarkerViewManager;
import com.se.semapsdk.annotations.Polygon;
import com.se.semapsdk.annotations.PolygonOptions;
import com.se.semapsdk.annotations.Polyline;
import com.se.semapsdk.annotations.PolylineOptions;
import com.se.semapsdk.camera.CameraPosition;
import com.se.semapsdk.camera.CameraUpdate;
import com.se.semapsdk.camera.CameraUpdateFactory;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;
import com.se.semapsdk.maps.widgets.MyLocationViewSettings;
import com.se.semapsdk.model.LineNumBean;
import com.se.semapsdk.model.MapAreaBean;
import com.se.semapsdk.model.Vector2D;
import com.se.semapsdk.style.layers.Filter;
import com.se.semapsdk.style.layers.Layer;
import com.se.semapsdk.style.layers.LineLayer;
import com.se.semapsdk.style.layers.PropertyFactory;
import com.se.semapsdk.style.layers.SymbolLayer;
import com.se.semapsdk.style.light.Light;
import com.se.semapsdk.style.sources.GeoJsonSource;
import com.se.semapsdk.style.sources.Source;
import com.se.semapsdk.utils.AlbumMarkUtils;
import com.se.semapsdk.utils.BezierUtils;
import com.se.semapsdk.utils.FootMarkUtils;
import com.se.semapsdk.utils.LatLngZoom;
import com.se.semapsdk.utils.LocationUtils;
import com.se.semapsdk.utils.MathUtils;
import com.se.semapsdk.utils.VectorUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class LKMapController {

    /**
     * Camera pitch in degrees used while the track animation plays.
     */
    public static final int TILT = 60;
    private static final String ANIMATION_LINE_SOURCE_ID = "animation-line-source-id";
    @NonNull
    private final NativeMapView nativeMapView;
    @NonNull
    private final UiSettings uiSettings;
    @NonNull
    private final TrackingSettings trackingSettings;
    @NonNull
    private final MyLocationViewSettings myLocationViewSettings;
    @NonNull
    private final Projection projection;
    @NonNull
    private final OnGesturesManagerInteractionListener onGesturesManagerInteractionListener;
    @NonNull
    private final AnnotationManager annotationManager;
    @NonNull
    private final CameraChangeDispatcher cameraChangeDispatcher;
    private final Transform transform;
    private OnFpsChangedListener onFpsChangedListener;
    private PointF focalPoint;
    private boolean isLockAnnotationManager;
    private boolean isLock;
    private MarkerViewAdapter mAdapter;
    private PicCallback picCallback;
    private PoiListCallback poiListCallback;
    private TrackCallback trackCallback;
    private AlbumCallback albumCallback;
    private PoiAlbumCallback poiAlbumCallback;
    private PoiTrackCallback poiTrackCallback;
    private RedPacketCallback redPacketCallback;
    private UserLocationCallback userLocationCallback;
    private SearchLocationCallback searchLocationCallback;
    private ActiveDefaultCallback activeDefaultCallback;
    private ActiveCallback activeCallback;
    private LatLngBounds latLngBounds;
    private String footMarkBeanStr;
    private String albumMarkBeanStr;
    private FootMarkBean footMarkBean;
    private AlbumMarkBean albumMarkBean;
    private Map<String, List<View>> viewMap; // 缓存自定义的View
    private int topH;
    private int bottomH;

    private static final String TAG = LKMapController.class.getSimpleName();
    private VectorUtils vectorUtils = new VectorUtils(LKMap.getApplicationContext());
    /**
     * Whether the marker line is kept when a segment animation ends.
     */
    private boolean keepLine = false;

    private GeoJsonSource geoJsonSource;

    private static final String GEO_SOURCE_ID = "geo-dot_source-id";

    private static final String LINE_SOURCE_ID = "line-source-id";

    private static final String DOT_SOURCE_ID = "dot-source-id";

    /**
     * These three lists are the point buffers of the LINE_SOURCE_ID, ANIMATION_LINE_SOURCE_ID and
     * GEO_SOURCE_ID lines, in that order.
     */
    private List<Point> markerLinePointList = new ArrayList<>();
    private List<Point> animationLinePointList = new ArrayList<>();
    private GeoJsonSource dotGeoJsonSource;
    private List<Point> lineLinePointList = new ArrayList<>();

    /**
     * Static flag shared by every controller, and it is set only through setAlbumMarkerData.
     */
    public static boolean isDrawLine = false;
    public static LatLng currentPosition = new LatLng(64.900932, -18.16704);
    /**
     * Mode 2 is the default, and its zoom gestures are only enabled again once setMapMode(2) is
     * called.
     */
    private int mode = 2;

    private MapView mapView;
    private List<LineNumBean> lineNumBeans;

    private List<String> stationNames;

    private List<MapAreaBean> mapAreaBeanList;
    private List<List<FootMarkBean.ItemsBean>> beforeResults;

    private List<FootMarkBean.ItemsBean> yieldResults;
    private List<MarkerView> markerViews; // 可移动的View

    public List<MapAreaBean> getRequestBounds() {
        return mapAreaBeanList;
    }

    public void setRequestBounds(List<MapAreaBean> mapAreaBeans) {
        this.mapAreaBeanList = mapAreaBeans;
    }

    LKMapController(@NonNull NativeMapView nativeMapView, @NonNull Transform transform,
                    @NonNull UiSettings uiSettings, @NonNull TrackingSettings trackingSettings,
                    @NonNull MyLocationViewSettings myLocationViewSettings,
                    @NonNull Projection projection,
                    @NonNull OnGesturesManagerInteractionListener listener,
                    @NonNull AnnotationManager annotationManager,
                    @NonNull CameraChangeDispatcher cameraChangeDispatcher, MapView mapView) {
        this.nativeMapView = nativeMapView;
        this.uiSettings = uiSettings;
        this.trackingSettings = trackingSettings;
        this.projection = projection;
        this.myLocationViewSettings = myLocationViewSettings;
        this.annotationManager = annotationManager.bind(this);
        this.transform = transform;
        this.onGesturesManagerInteractionListener = listener;
        this.cameraChangeDispatcher = cameraChangeDispatcher;
        this.mapView = mapView;
    }

    /**
     * The settings objects are initialised before the debug flag, base URL, style and prefetching
     * are applied.
     */
    void initialise(@NonNull Context context, @NonNull LKMapControllerOptions options) {
        transform.initialise(this, options);
        uiSettings.initialise(context, options);
        myLocationViewSettings.initialise(options);
        trackingSettings.initialise(options);

        // Ensure attributes are set before the first frame
        setDebugActive(options.getDebugActive());
        setApiBaseUrl(options);
        setStyleUrl(options);
        setPrefetchesTiles(options);
    }

    /**
     * Re-runs the settings initialisation without touching style or debug. A zoom preference of 0
     * or less is treated as unset, and the current limit is kept.
     */
    public void changeMapConfig(@NonNull Context context, @NonNull LKMapControllerOptions options) {
        transform.initialise(this, options);
        uiSettings.initialise(context, options);
        myLocationViewSettings.initialise(options);
        trackingSettings.initialise(options);

        double minZoom = options.getMinZoomPreference();
        double maxZoom = options.getMaxZoomPreference();
        if (minZoom > 0) {
            this.setMinZoomPreference(minZoom);
        }
        if (maxZoom > 0) {
            this.setMaxZoomPreference(maxZoom);
        }
    }

    /**
     * A second put for the same marker id replaces the earlier list of views.
     */
    public void putView(String markerId, List<View> views) {
        if (viewMap == null) {
            viewMap = new HashMap<>();
        }
        viewMap.put(markerId, views);
    }

    /**
     * Returns null both when nothing was ever stored and when the id is unknown.
     */
    public List<View> getView(String markerId) {
        if (viewMap == null) {
            return null;
        }
        return viewMap.get(markerId);
    }

    /**
     * A null argument clears the list, an empty list is ignored, and any other list is appended.
     * Nothing removes duplicates, so adding the same view twice keeps both entries.
     */
    public void setMarkerViews(List<MarkerView> markerViews) {
        if (this.markerViews == null) {
            this.markerViews = new ArrayList<>();
        }
        if (markerViews == null) {
            this.markerViews.clear();
        } else {
            if (markerViews.size() == 0) {
                return;
            }
            this.markerViews.addAll(markerViews);
        }
    }

    /**
     * The marker is removed from the map only if this list holds it. Views added without
     * setMarkerViews are not removed here.
     */
    public void removeMarkerView(MarkerView markerView) {
        if (markerViews == null || markerView == null) {
            return;
        }
        if (markerViews.contains(markerView)) {
            markerViews.remove(markerView);
            removeMarker(markerView);
        }
    }

    /**
     * Returns null until setMarkerViews has been called once.
     */
    public List<MarkerView> getMarkerViews() {
        return markerViews;
    }

    private MarkerView locationMarkerView;

    public void setLocationMarkerView(MarkerView markerView) {
        if (markerView == null) {
            locationMarkerView = null;
        } else {
            locationMarkerView = markerView;
        }
    }

    public MarkerView getLocationMarkerView() {
        return locationMarkerView;
    }

    //
    // Lifecycle events
    //

    void onStart() {
        nativeMapView.update();
        trackingSettings.onStart();
        // If no style was set before start, a fixed default style is loaded so the map never
        // starts without one.
        if (TextUtils.isEmpty(nativeMapView.getStyleUrl())) {
            nativeMapView.setStyleUrl("mapbox://styles/mapbox/streets-zh-v1");
        }
    }

    void onStop() {
        trackingSettings.onStop();
    }

    //
    // Utils methods
    //

    void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putParcelable("semap_cameraPosition", transform.getCameraPosition());
        outState.putBoolean("semap_debugActive", nativeMapView.getDebug());
        outState.putString("semap_styleUrl", nativeMapView.getStyleUrl());
        trackingSettings.onSaveInstanceState(outState);
        uiSettings.onSaveInstanceState(outState);
        myLocationViewSettings.onSaveInstanceState(outState);
    }

    /**
     * The settings objects are restored before the camera move below. A null saved position leaves
     * the camera as it is, and an empty saved style URL keeps the current style.
     */
    void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        CameraPosition cameraPosition = savedInstanceState.getParcelable("semap_cameraPosition");
        myLocationViewSettings.onRestoreInstanceState(savedInstanceState);
        uiSettings.onRestoreInstanceState(savedInstanceState);
        trackingSettings.onRestoreInstanceState(savedInstanceState);
        // Ensure all attributes are applied
        if (cameraPosition != null) {
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder(
                    cameraPosition).build()));
        }
        nativeMapView.setDebug(savedInstanceState.getBoolean("semap_debugActive"));
        if (!TextUtils.isEmpty(savedInstanceState.getString("semap_styleUrl"))) {
            nativeMapView.setStyleUrl(savedInstanceState.getString("semap_styleUrl"));
        }
    }

    /**
     * Called before the map is ready.
     * <p>
     * Reloads the markers and adjusts their top offset.
     * </p>
     */
    void onPreMapReady() {
        // Markers are reloaded before their top offset is adjusted, so the offset applies to the
        // reloaded set.
        annotationManager.reloadMarkers();
        annotationManager.adjustTopOffsetPixels(this);
    }

    /**
     * Called when the map is ready.
     * <p>
     * Updates the camera position.
     * </p>
     */
    void onPostMapReady() {
        invalidateCameraPosition();
    }

    /**
     * Called when the region changes.
     * <p>
     * Updates the tracking settings and the annotations.
     * </p>
     */
    void onUpdateRegionChange() {
        // When the map is scaled out, the dynamic markers are handled before the annotation
        // update, so the update sees their new state.
        trackingSettings.update();
        if (mapView != null) {
            if (mapView.isScaleOut()) {
                mapView.handleDynmicMarkerOnMap();
                annotationManager.update(); // 为了处理  MarkerViews
            } else {
                annotationManager.update();
            }
        } else {
            annotationManager.update();
        }
    }

    /**
     * Called when rendering of the map is finished.
     * <p>
     * Updates the compass view once all transformations are finished.
     * </p>
     */
    void onUpdateFullyRendered() {
        // The UI is updated only when the transform reports a non-null position.
        CameraPosition cameraPosition = transform.invalidateCameraPosition();
        if (cameraPosition != null) {
            uiSettings.update(cameraPosition);
        }
    }

    //
    // Position
    //

    public long getTransitionDuration() {
        return nativeMapView.getTransitionDuration();
    }

    public void setTransitionDuration(long duration) {
        nativeMapView.setTransitionDuration(duration);
    }

    public long getTransitionDelay() {
        return nativeMapView.getTransitionDelay();
    }

    public void setTransitionDelay(long delay) {
        nativeMapView.setTransitionDelay(delay);
    }

    //
    // Prefetch
    //

    private void setPrefetchesTiles(@NonNull LKMapControllerOptions options) {
        setPrefetchesTiles(options.getPrefetchesTiles());
    }

    public void setPrefetchesTiles(boolean enable) {
        nativeMapView.setPrefetchesTiles(enable);
    }

    public boolean getPrefetchesTiles() {
        return nativeMapView.getPrefetchesTiles();
    }

    //
    // Layers
    //

    public List<Layer> getLayers() {
        return nativeMapView.getLayers();
    }

    public Layer getLayer(@NonNull String layerId) {
        return nativeMapView.getLayer(layerId);
    }

    public <T extends Layer> T getLayerAs(@NonNull String layerId) {
        try {
            @SuppressWarnings("unchecked") T t = (T) nativeMapView.getLayer(layerId);
            return t;
        } catch (ClassCastException exception) {
            return null;
        }
    }

    public void addLayer(@NonNull Layer layer) {
        nativeMapView.addLayer(layer);
    }

    public void addLayerBelow(@NonNull Layer layer, @NonNull String below) {
        nativeMapView.addLayerBelow(layer, below);
    }

    public void addLayerAbove(@NonNull Layer layer, @NonNull String above) {
        nativeMapView.addLayerAbove(layer, above);
    }

    public void addLayerAt(@NonNull Layer layer, @IntRange(from = 0) int index) {
        nativeMapView.addLayerAt(layer, index);
    }

    @Nullable
    public Layer removeLayer(@NonNull String layerId) {
        return nativeMapView.removeLayer(layerId);
    }

    @Nullable
    public Layer removeLayer(@NonNull Layer layer) {
        return nativeMapView.removeLayer(layer);
    }

    @Nullable
    public Layer removeLayerAt(@IntRange(from = 0) int index) {
        return nativeMapView.removeLayerAt(index);
    }

    //
    // Sources
    //

    public List<Source> getSources() {
        return nativeMapView.getSources();
    }

    public Source getSource(@NonNull String sourceId) {
        return nativeMapView.getSource(sourceId);
    }

    public <T extends Source> T getSourceAs(@NonNull String sourceId) {
        try {
            @SuppressWarnings("unchecked") T t = (T) nativeMapView.getSource(sourceId);
            return t;
        } catch (ClassCastException exception) {
            return null;
        }
    }

    public void addSource(@NonNull Source source) {
        nativeMapView.addSource(source);
    }

    @Nullable
    public Source removeSource(@NonNull String sourceId) {
        return nativeMapView.removeSource(sourceId);
    }

    @Nullable
    public Source removeSource(@NonNull Source source) {
        return nativeMapView.removeSource(source);
    }

    //
    // Images
    //

    public void addImage(@NonNull String name, @NonNull Bitmap bitmap) {
        nativeMapView.addImage(name, bitmap);
    }

    public void addImages(@NonNull HashMap<String, Bitmap> bitmapHashMap) {
        nativeMapView.addImages(bitmapHashMap);
    }

    public void removeImage(@NonNull String name) {
        nativeMapView.removeImage(name);
    }

    @Nullable
    public Bitmap getImage(@NonNull String name) {
        return nativeMapView.getImage(name);
    }

    /**
     * Set the minimum zoom level.
     *
     * @param minZoom Zoom level
     */
    public void setMinZoomPreference(double minZoom) {
        transform.setMinZoom(minZoom);
    }

    /**
     * Gets the minimum zoom level.
     *
     * @return The current set zoom level.
     */
    public double getMinZoomLevel() {
        return transform.getMinZoom();
    }

    /**
     * Set the maximum zoom level.
     *
     * @param maxZoom Zoom level
     */
    public void setMaxZoomPreference(double maxZoom) {
        transform.setMaxZoom(maxZoom);
    }

    /**
     * Gets the maximum zoom level.
     *
     * @return The current set zoom level.
     */
    public double getMaxZoomLevel() {
        return transform.getMaxZoom();
    }

    /**
     * @return Gets the user interface settings
     */
    @NonNull
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * @return Gets the current tracking settings
     */
    public TrackingSettings getTrackingSettings() {
        return trackingSettings;
    }

    /**
     * @return Gets the myLocationView settings
     */
    @NonNull
    public MyLocationViewSettings getMyLocationViewSettings() {
        return myLocationViewSettings;
    }

    /**
     * @return Gets the projection tool
     */
    @NonNull
    public Projection getProjection() {
        return projection;
    }

    /**
     * @return Gets the Light
     */
    @NonNull
    public Light getLight() {
        return nativeMapView.getLight();
    }

    /**
     * Sets the current center of the mapview
     *
     * @param latLng The new center latlng.
     */
    public void setLatLng(@NonNull LatLng latLng) {
        nativeMapView.setLatLng(latLng);
    }

    /**
     * Sets the current zoom of the mapview
     *
     * @param zoom The new zoom.
     */
    public void setZoom(double zoom) {
        // The view centre is worked out once, on the first call. After that, the focal point
        // follows the value reported to createFocalPointChangeListener.
        if (focalPoint == null) {
            focalPoint = new PointF(nativeMapView.getWidth() / 2, nativeMapView.getHeight() / 2);
        }
        nativeMapView.setZoom(zoom, focalPoint, 0);
    }

    /**
     * Sets the current tilt of the mapview
     *
     * @param tilt The new tilt.
     */
    public void setTilt(double tilt) {
        nativeMapView.setPitch(tilt, 0);
    }

    /**
     * Sets the current bearing of the mapview
     *
     * @param bearing The new bearing.
     */
    public void setBearing(double bearing) {
        nativeMapView.setBearing(bearing);
    }

    /**
     * Cancel all current camera transitions.
     */
    public void cancelTransitions() {
        transform.cancelTransitions();
    }

    /**
     * Gets a copy of the current camera position.
     *
     * @return the CameraPosition that matches current map position in that moment.
     */
    @Keep
    public final CameraPosition getCameraPosition() {
        return transform.getCameraPosition();
    }

    /**
     * Moves the camera at once, with no animation and no callback.
     */
    public void setCameraPosition(@NonNull CameraPosition cameraPosition) {
        moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
    }

    /**
     * Repositions the camera according to the instructions defined in the
     * {@link CameraUpdate}.
     *
     * @param update The object that defines how the camera will be updated.
     */
    public final void moveCamera(@NonNull CameraUpdate update) {
        moveCamera(update, null);
    }

    /**
     * Repositions the camera according to the instructions defined in the
     * {@link CameraUpdate}, and notifies the designated
     * {@link CancelableCallback}.
     *
     * @param update The object that defines how the camera will be updated.
     */
    public final void moveCamera(@NonNull CameraUpdate update, @Nullable CancelableCallback callback) {
        transform.moveCamera(this, update, callback);
    }

    /**
     * Gradually move the camera, at a default speed of 300mS, according to the
     * instructions in the {@link CameraUpdate}.
     *
     * @param update The change that should be applied to the camera.
     */
    public final void easeCamera(@NonNull CameraUpdate update) {
        easeCamera(update, 300);
    }

    /**
     * Gradually move the camera, at the given speed in milliseconds, according to
     * the instructions in the {@link CameraUpdate}.
     *
     * @param update The change that should be applied to the camera.
     * @param durationMs The duration of the animation in milliseconds. This must
     *            be strictly positive, otherwise an
     *            {@link IllegalArgumentException} will be thrown.
     */
    public final void easeCamera(@NonNull CameraUpdate update, int durationMs) {
        easeCamera(update, durationMs, null);
    }

    /**
     * Gradually move the camera, at the given speed in milliseconds, according to
     * the instructions in the {@link CameraUpdate}.
     * <p>
     * Note that this operation could be interrupted. When this happens the given
     * {@link CancelableCallback} will be notified.
     * </p>
     *
     * @param update The change that should be applied to the camera.
     * @param durationMs The duration of the animation in milliseconds. This must
     *            be strictly positive, otherwise an
     *            {@link IllegalArgumentException} will be thrown.
     */
    public final void easeCamera(@NonNull CameraUpdate update, int durationMs,
                                 @Nullable CancelableCallback callback) {
        easeCamera(update, durationMs, true, callback);
    }

    /**
     * Gradually move the camera, at the given speed in milliseconds, according to
     * the instructions in the {@link CameraUpdate}.
     *
     * @param isAnimated True for animated camera transition, false to directly move
     *            camera
     */
    public final void easeCamera(@NonNull CameraUpdate update, int durationMs, boolean isAnimated) {
        easeCamera(update, durationMs, isAnimated, null);
    }

    /**
     * Gradually move the camera, at the given speed in milliseconds, according to
     * the instructions in the {@link CameraUpdate}.
     * <p>
     * Note that this operation could be interrupted. When this happens the given
     * {@link CancelableCallback} will be notified.
     * </p>
     *
     * @param update The change that should be applied to the camera.
     * @param durationMs The duration of the animation in milliseconds. This must
     *            be strictly positive, otherwise an
     *            {@link IllegalArgumentException} will be thrown.
     * @param isAnimated The type of transition of the camera view, true for
     *            animated, false for direct move.
     * @param callback An optional callback, can be null.
     */
    public final void easeCamera(@NonNull CameraUpdate update, int durationMs,
                                 boolean isAnimated, @Nullable CancelableCallback callback) {
        easeCamera(update, durationMs, isAnimated, callback, false);
    }

    /**
     * @param isMover passed on to the transform.
     */
    public final void easeCamera(@NonNull CameraUpdate update, int durationMs,
                                 boolean isAnimated, @Nullable CancelableCallback callback, boolean isMover) {
        // Zero or negative durations throw IllegalArgumentException before the transform is
        // touched.
        if (durationMs <= 0) {
            throw new IllegalArgumentException(
                    "Null duration passed into easeCamera");
        }
        transform.easeCamera(this, update, durationMs, isAnimated, callback, isMover);
    }

    /**
     * Asynchronously animates the camera with a default animation duration, 300mS.
     *
     * @param update The change that should be applied to the camera.
     */
    public final void animateCamera(@NonNull CameraUpdate update) {
        animateCamera(update, 300, null);
    }

    /**
     * Asynchronously animates the camera with a default animation duration, 300mS.
     *
     * @param callback An optional callback to be notified from the main thread
     *            when the animation stops. If the animation stops due to its
     *            natural completion, the callback will be notified with
     *            {@link CancelableCallback#onFinish()}. If the animation stops due
     *            to interruption by a later camera movement or a user gesture,
     *            {@link CancelableCallback#onCancel()} will be called. The
     *            callback should not attempt to move or animate the camera in its
     *            cancellation method. If a callback isn't required, leave it as
     *            null.
     */
    public final void animateCamera(@NonNull CameraUpdate update,
                                    @Nullable CancelableCallback callback) {
        animateCamera(update, 300, callback);
    }

    /**
     * Asynchronously animates the camera as per the given duration.
     *
     * @param update The change that should be applied to the camera.
     * @param durationMs The duration of the animation in milliseconds. This must
     *            be strictly positive, otherwise an
     *            {@link IllegalArgumentException} will be thrown.
     */
    public final void animateCamera(@NonNull CameraUpdate update, int durationMs) {
        animateCamera(update, durationMs, null);
    }

    /**
     * Asynchronously animates the camera as per the given duration.
     *
     * @param update The change that should be applied to the camera.
     * @param durationMs The duration of the animation in milliseconds. This must
     *            be strictly positive, otherwise an
     *            {@link IllegalArgumentException} will be thrown.
     * @param callback An optional callback to be notified from the main thread
     *            when the animation stops. If the animation stops due to its
     *            natural completion, the callback will be notified with
     *            {@link CancelableCallback#onFinish()}. If the animation stops due to
     *            interruption by a later camera movement or a user gesture,
     *            {@link CancelableCallback#onCancel()} will be called. The callback
     *            should not attempt to move or animate the camera in its
     *            cancellation method. If a callback isn't required, leave it as
     *            null.
     */
    public final void animateCamera(@NonNull CameraUpdate update, int durationMs,
                                    @Nullable CancelableCallback callback) {
        // Zero or negative durations throw IllegalArgumentException before the transform is
        // touched.
        if (durationMs <= 0) {
            throw new IllegalArgumentException(
                    "Null duration passed into animageCamera");
        }
        transform.animateCamera(this, update, durationMs, callback);
    }

    /**
     * The position is pushed to the transform only when one is reported.
     */
    void invalidateCameraPosition() {
        CameraPosition cameraPosition = transform.invalidateCameraPosition();
        if (cameraPosition != null) {
            transform.updateCameraPosition(cameraPosition);
        }
    }

    public void resetNorth() {
        transform.resetNorth();
    }

    public void setFocalBearing(double bearing, float focalX, float focalY, long duration) {
        transform.setBearing(bearing, focalX, focalY, duration);
    }

    /**
     * @return the height of the underlying GLSurfaceView
     */
    public float getHeight() {
        return nativeMapView.getHeight();
    }

    /**
     * @return the width of the underlying GLSurfaceView
     */
    public float getWidth() {
        return nativeMapView.getWidth();
    }

    /**
     * Check if the debug mode is active.
     *
     * @return if the debug mode is active.
     */
    public boolean isDebugActive() {
        return nativeMapView.getDebug();
    }

    /**
     * Set the debug status mode of the mapview.
     *
     * @param debugState if the debug state is active.
     */
    public void setDebugActive(boolean debugState) {
        nativeMapView.setDebug(debugState);
    }

    /**
     * Cycle the debug flags.
     */
    public void cycleDebugOptions() {
        nativeMapView.cycleDebugOptions();
    }

    //
    // Map API
    //

    private void setApiBaseUrl(@NonNull LKMapControllerOptions options) {
        if (!TextUtils.isEmpty("http://vt.emapgo.com.cn")) {
            nativeMapView.setApiBaseUrl("http://vt.emapgo.com.cn");
        }
    }

    public void setStyleUrl(String url) {
        setStyleUrl(url, null);
    }

    /**
     * Load a new map style from the specified URL.
     *
     * @param url The URL of the map style.
     * @param callback The callback to be invoked when the style has loaded.
     */
    public void setStyleUrl(@NonNull final String url, @Nullable final OnStyleLoadedListener callback) {
        // The listener is added before the style is set, so a load that finishes quickly is not
        // missed. It removes itself after the first finished style load, so the callback fires
        // once per call.
        if (nativeMapView != null) {
            if (callback != null) {
                nativeMapView.addOnMapChangedListener(MapView.DID_FINISH_LOADING_STYLE, new MapView.OnMapChangedListener() {
                    @Override
                    public void onMapChanged(int change) {
                        if (change == MapView.DID_FINISH_LOADING_STYLE) {
                            callback.onStyleLoaded(url);
                            nativeMapView.removeOnMapChangedListener(this);
                        }
                    }
                });
            }
            nativeMapView.setStyleUrl(url);
        }
    }

    /**
     * Load a new map style from the specified URL.
     *
     * @param url The URL of the map style.
     */
    public void setStyle(String url) {
        setStyleUrl(url);
    }

    /**
     * Load a new map style from the specified URL.
     *
     * @param url The URL of the map style.
     * @param callback The callback to be invoked when the style has loaded.
     */
    public void setStyle(String url, OnStyleLoadedListener callback) {
        setStyleUrl(url, callback);
    }

    private void setStyleUrl(@NonNull LKMapControllerOptions options) {
        String style = options.getStyle();
        if (!TextUtils.isEmpty(style)) {
            setStyleUrl(style, null);
        }
    }

    public String getStyleUrl() {
        return nativeMapView.getStyleUrl();
    }

    /**
     * Overwrite the current style JSON.
     * The caller is responsible for reverting to the original style JSON if required.
     * No validation of the JSON takes place.
     *
     * @param newStyleJson The new Style JSON string to apply.
     */
    public void setStyleJson(String newStyleJson) {
        nativeMapView.setStyleJson(newStyleJson);
    }

    /**
     * Get the Style JSON string
     *
     * @return The Style JSON currently being used
     */
    public String getStyleJson() {
        return nativeMapView.getStyleJson();
    }

    //
    // Annotation
    //

    /**
     * Adds a marker to this map with the given options.
     * <p>
     * Note that the same marker options object used to add a marker will get a
     * different return value for {@link Marker#getId()} each time it is used.
     * </p>
     *
     * @param markerOptions A marker options object that defines how to render the
     *            marker.
     * @return The {@link Marker} that was added to the map.
     */
    @NonNull
    public Marker addMarker(@NonNull MarkerOptions markerOptions) {
        return annotationManager.addMarker(markerOptions, this);
    }

    /**
     * Adds a marker to this map with the given options.
     * <p>
     * Note that the same marker options object used to add a marker will get a
     * different return value for {@link Marker#getId()} each time it is used.
     * </p>
     *
     * @param markerOptions A marker options object that defines how to render the
     *            marker.
     * @return The {@link Marker} that was added to the map.
     */
    @NonNull
    public Marker addMarker(@NonNull BaseMarkerOptions markerOptions) {
        return annotationManager.addMarker(markerOptions, this);
    }

    /**
     * Adds a marker view to this map with the given options.
     * <p>
     * Note that the same marker options object used to add a marker will get a
     * different return value for {@link Marker#getId()} each time it is used.
     * </p>
     *
     * @param markerViewOptions A marker view options object that defines how to render the
     *            marker.
     * @return The {@link MarkerView} that was added to the map.
     */
    @NonNull
    public MarkerView addMarker(@NonNull BaseMarkerViewOptions markerViewOptions) {
        return annotationManager.addMarker(markerViewOptions, this, null);
    }

    /**
     * Adds a marker view to this map with the given options.
     * <p>
     * Note that the same marker options object used to add a marker will get a
     * different return value for {@link Marker#getId()} each time it is used.
     * </p>
     *
     * @param markerViewOptions A marker view options object that defines how to render the
     *            marker.
     * @return The {@link MarkerView} that was added to the map.
     */
    @NonNull
    public MarkerView addMarker(@NonNull BaseMarkerViewOptions markerViewOptions,
                                @Nullable MarkerViewManager.OnMarkerViewAddedListener onMarkerViewAddedListener) {
        return annotationManager.addMarker(markerViewOptions, this,
                onMarkerViewAddedListener);
    }

    /**
     * Adds a collection of marker views to this map with the given options.
     * <p>
     * Note that the same marker options object used to add a marker will get a
     * different return value for {@link Marker#getId()} each time it is used.
     * </p>
     *
     * @param markerViewOptions Marker view options objects that define how to render the
     *            markers.
     * @return The list of {@link MarkerView} that was added to the map.
     */
    @NonNull
    public List<MarkerView> addMarkerViews(
            @NonNull List<? extends BaseMarkerViewOptions> markerViewOptions) {
        return annotationManager.addMarkerViews(markerViewOptions, this);
    }

    /**
     * Returns the marker views inside the given rectangle.
     *
     * @param rectF The area to look in.
     * @return The {@link MarkerView}s inside the area.
     */
    @NonNull
    public List<MarkerView> getMarkerViewsInRect(@NonNull RectF rectF) {
        return annotationManager.getMarkerViewsInRect(rectF);
    }

    /**
     * Adds a collection of markers to this map with the given options.
     * <p>
     * Note that the same marker options object used to add a marker will get a
     * different return value for {@link Marker#getId()} each time it is used.
     * </p>
     *
     * @param markerOptions A marker options object that defines how to render the
     *            marker.
     * @return The list {@link Marker} that was added to the map.
     */
    @NonNull
    public List<Marker> addMarkers(@NonNull List<? extends BaseMarkerOptions> markerOptions) {
        return annotationManager.addMarkers(markerOptions, this);
    }

    /**
     * Updates a specific marker.
     * <p>
     * Note: This is a convenience method that is equivalent to calling
     * {@link Marker#setPosition(LatLng)} or {@link Marker#setSnippet(String)} or
     * {@link Marker#setAnchor(float, float)} or {@link Marker#setRotation(float)} or
     * {@link Marker#setIcon(Icon)} or {@link Marker#setAlpha(float)} on the
     * marker itself. Use whichever form is most convenient.
     * </p>
     *
     * @param updatedMarker the updated {@link Marker} (the id is used)
     */
    public void updateMarker(@NonNull Marker updatedMarker) {
        annotationManager.updateMarker(updatedMarker, this);
    }

    /**
     * Adds a polyline to this map with the given options.
     *
     * @return The {@link Polyline} that was added to the map.
     */
    @NonNull
    public Polyline addPolyline(@NonNull PolylineOptions polylineOptions) {
        return annotationManager.addPolyline(polylineOptions, this);
    }

    /**
     * Adds a list of polyline's to this map with the given options.
     *
     * @return The list of {@link Polyline} that was added to the map.
     */
    @NonNull
    public List<Polyline> addPolylines(@NonNull List<PolylineOptions> polylineOptions) {
        return annotationManager.addPolylines(polylineOptions, this);
    }

    /**
     * Updates a specific polyline. This is a convenience method that is equivalent to
     * calling {@link Polyline#setPoints(List)} or {@link Polyline#setColor(int)} or
     * {@link Polyline#setAlpha(float)} or {@link Polyline#setWidth(float)} or
     * {@link Polyline#setVisible(boolean)} or {@link Polyline#setTransparency(float)}
     * on the polyline itself. Use whichever form is most convenient.
     *
     * @param polyline the polyline itself
     */
    public void updatePolyline(@NonNull Polyline polyline) {
        annotationManager.updatePolyline(polyline);
    }

    /**
     * Adds a polygon to this map with the given options.
     *
     * @return The {@link Polygon} that was added to the map.
     */
    @NonNull
    public Polygon addPolygon(@NonNull PolygonOptions polygonOptions) {
        return annotationManager.addPolygon(polygonOptions, this);
    }

    /**
     * Adds a list of polygon's to this map with the given options.
     *
     * @return The list of {@link Polygon} that was added to the map.
     */
    @NonNull
    public List<Polygon> addPolygons(@NonNull List<PolygonOptions> polygonOptions) {
        return annotationManager.addPolygons(polygonOptions, this);
    }

    /**
     * Updates a specific polygon. This is a convenience method that is equivalent
     * to calling {@link Polygon#setPoints(List)} or
     * {@link Polygon#setFillColor(int)} or
     * {@link Polygon#setStrokeColor(int)} or
     * {@link Polygon#setAlpha(float)} or {@link Polygon#setVisible(boolean)} or
     * {@link Polygon#setTransparency(float)}
     * on the polygon itself. Use whichever form is most convenient.
     *
     * @param polygon the polygon itself
     */
    public void updatePolygon(@NonNull Polygon polygon) {
        annotationManager.updatePolygon(polygon);
    }


    /**
     * Removes a Marker, operation is done off thread
     *
     * @param marker The marker to remove
     */
    public void removeMarker(@NonNull Marker marker) {
        annotationManager.removeAnnotation(marker);
    }

    /**
     * Removes a polyline
     *
     * @param polyline the polyline to remove
     */
    public void removePolyline(@NonNull Polyline polyline) {
        annotationManager.removeAnnotation(polyline);
    }

    /**
     * Removes a polygon
     *
     * @param polygon the polygon to remove
     */
    public void removePolygon(@NonNull Polygon polygon) {
        annotationManager.removeAnnotation(polygon);
    }

    /**
     * Removes an annotation
     *
     * @param annotation the annotation to remove
     */
    public void removeAnnotation(@NonNull Annotation annotation) {
        annotationManager.removeAnnotation(annotation);
    }

    /**
     * Removes an annotation by id
     *
     * @param id the id of annotation to remove
     */
    public void removeAnnotation(long id) {
        annotationManager.removeAnnotation(id);
    }

    /**
     * Removes a list of annotations
     *
     * @param annotationList the list of annotations to remove
     */
    public void removeAnnotations(@NonNull List<? extends Annotation> annotationList) {
        annotationManager.removeAnnotations(annotationList);
    }

    /**
     * Removes all annotations from the map.
     */
    public void removeAnnotations() {
        annotationManager.removeAnnotations();
    }

    public void removeAllMarkerView() {
        annotationManager.removeAllMarkerView();
    }

    public void clear() {
        annotationManager.removeAnnotations();
    }

    /**
     * Returns the annotation by id
     *
     * @param id the id of annotation to return
     */
    @Nullable
    public Annotation getAnnotation(long id) {
        return annotationManager.getAnnotation(id);
    }

    /**
     * Returns a list of all the annotations in the map.
     * <p>
     * If there are no annotations, an empty list is returned.
     * </p>
     *
     * @return A list of annotations. Could be empty list, but never <code>null</code>.
     */
    @NonNull
    public List<Annotation> getAnnotations() {
        return annotationManager.getAnnotations();
    }

    /**
     * Returns a list of all the markers in the map.
     * <p>
     * If there are no markers, an empty list is returned.
     * </p>
     *
     * @return A list of {@link Marker}s. Could be empty list, but never <code>null</code>.
     */
    @NonNull
    public List<Marker> getMarkers() {
        return annotationManager.getMarkers();
    }

    /**
     * Returns a list of all the polygons in the map.
     * <p>
     * If there are no polygons, an empty list is returned.
     * </p>
     *
     * @return A list of {@link Polygon}s. Could be empty list, but never <code>null</code>.
     */
    @NonNull
    public List<Polygon> getPolygons() {
        return annotationManager.getPolygons();
    }

    /**
     * Returns a list of all the polylines in the map.
     * <p>
     * If there are no polylines, an empty list is returned.
     * </p>
     *
     * @return A list of {@link Polyline}s. Could be empty list, but never <code>null</code>.
     */
    @NonNull
    public List<Polyline> getPolylines() {
        return annotationManager.getPolylines();
    }

    /**
     * Register a callback to be invoked when a vector marker has been clicked.
     *
     * @param listener the callback to invoke when the vector marker click has occurred.
     */
    public void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener) {
        annotationManager.setOnMarkerClickListener(listener);
    }

    /**
     * Register a callback to be invoked when a fill has been clicked.
     *
     * @param listener the callback to invoke when the fill click has occurred.
     */
    public void setOnPolygonClickListener(@Nullable OnPolygonClickListener listener) {
        annotationManager.setOnPolygonClickListener(listener);
    }

    /**
     * Register a callback to be invoked when a polyline has been clicked.
     *
     * @param listener the callback to invoke when the polyline click has occurred.
     */
    public void setOnPolylineClickListener(@Nullable OnPolylineClickListener listener) {
        annotationManager.setOnPolylineClickListener(listener);
    }

    /**
     * Selects an existing Marker
     *
     * @param marker the marker to be selected
     */
    public void selectMarker(@Nullable Marker marker) {
        // A null marker is ignored, so nothing is selected or deselected.
        if (marker == null) {
            return;
        }
        annotationManager.selectMarker(marker);
    }

    /**
     * Deselect any current selected Marker.
     */
    public void deselectMarkers() {
        annotationManager.deselectMarkers();
    }

    public void deselectMarker(@Nullable Marker marker) {
        annotationManager.deselectMarker(marker);
    }

    /**
     * Get the currently selected Marker.
     *
     * @return a unmodifiable list of currently selected marker, if any. Otherwise null.
     */
    @Nullable
    public List<Marker> getSelectedMarkers() {
        return annotationManager.getSelectedMarkers();
    }

    @UiThread
    public MarkerViewManager getMarkerViewManager() {
        return annotationManager.getMarkerViewManager();
    }

    /**
     * Set the adapter that supplies the info window views.
     */
    public void setInfoWindowAdapter(@Nullable InfoWindowAdapter infoWindowAdapter) {
        annotationManager.getInfoWindowManager().setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * Get the current InfoWindowAdapter in use for info windows and which provides its
     * own window view.
     */
    @Nullable
    public InfoWindowAdapter getInfoWindowAdapter() {
        return annotationManager.getInfoWindowManager().getInfoWindowAdapter();
    }

    /**
     * Set the visibility of multiple open InfoWindows.
     */
    public void setAllowConcurrentMultipleOpenInfoWindows(
            boolean allowConcurrentMultipleInfoWindows) {
        annotationManager.getInfoWindowManager().setAllowConcurrentMultipleOpenInfoWindows(
                allowConcurrentMultipleInfoWindows);
    }

    /**
     * Get the visibility of multiple open InfoWindows.
     */
    public boolean isAllowConcurrentMultipleOpenInfoWindows() {
        return annotationManager.getInfoWindowManager().isAllowConcurrentMultipleOpenInfoWindows();
    }

    //
    // Padding
    //

    public void setLatLngBoundsForCameraTarget(@NonNull LatLngBounds latLngBounds) {
        nativeMapView.setLatLngBounds(latLngBounds);
    }

    /**
     * Gets the camera position that would show the provided bounds inside the edges of the view
     * with the given padding added to the current padding.
     * The returned cameraPosition is a best estimate that is based on the given arguments.
     */
    @Nullable
    public CameraPosition getCameraForLatLngBounds(@NonNull LatLngBounds bounds, @NonNull int[] padding) {
        // The padding argument is summed into the caller's own array, element by element. For
        // example, {10, 10, 10, 10} plus a current padding of {0, 50, 0, 0} leaves {10, 60, 10,
        // 10} in the caller's array. The array must not be longer than the current padding. The
        // current padding is restored after the query.
        int[] userPadding = getPadding();
        for (int i = 0; i < padding.length; i++) {
            padding[i] = padding[i] + userPadding[i];
        }
        projection.setContentPadding(padding, myLocationViewSettings.getPadding());
        CameraPosition cameraPosition = nativeMapView.getCameraForLatLngBounds(bounds);
        setPadding(userPadding);
        return cameraPosition;
    }

    @Nullable
    public CameraPosition getCameraForGeometry(@NonNull Geometry geometry, double bearing, @NonNull int[] padding) {
        // Same temporary padding swap as getCameraForLatLngBounds, and the caller's array is
        // updated the same way.
        int[] userPadding = getPadding();
        for (int i = 0; i < padding.length; i++) {
            padding[i] = padding[i] + userPadding[i];
        }
        projection.setContentPadding(padding, myLocationViewSettings.getPadding());
        CameraPosition cameraPosition = nativeMapView.getCameraForGeometry(geometry, bearing);
        setPadding(userPadding);
        return cameraPosition;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        setPadding(new int[]{left, top, right, bottom});
    }

    /**
     * Padding order is left, top, right, bottom. uiSettings is invalidated so it can react to the
     * new content padding.
     */
    private void setPadding(@NonNull int[] padding) {
        projection.setContentPadding(padding, myLocationViewSettings.getPadding());
        uiSettings.invalidate();
    }

    @NonNull
    public int[] getPadding() {
        return projection.getContentPadding();
    }

    //
    // Camera API
    //

    /**
     * Register a callback to be invoked when the camera has begun moving.
     *
     * @param listener The callback that is triggered when an camera change has occurred.
     */
    public void setOnCameraChangeListener(@Nullable OnCameraChangeListener listener) {
        transform.setOnCameraChangeListener(listener);
    }

    /**
     * Register a callback to be invoked when the camera has stopped moving.
     *
     * @param listener The callback that is triggered when the camera has stopped moving.
     */
    public void setOnCameraIdleListener(@Nullable OnCameraIdleListener listener) {
        cameraChangeDispatcher.setOnCameraIdleListener(listener);
    }

    /**
     * Register a listener to be invoked when the camera has stopped moving.
     *
     * @param listener The callback that is triggered when the camera has stopped moving.
     */
    public void addOnCameraIdleListener(@NonNull OnCameraIdleListener listener) {
        cameraChangeDispatcher.addOnCameraIdleListener(listener);
    }

    /**
     * Remove a listener to be invoked when the camera has stopped moving.
     *
     * @param listener The listener which should be invoked.
     */
    public void removeOnCameraIdleListener(@NonNull OnCameraIdleListener listener) {
        cameraChangeDispatcher.removeOnCameraIdleListener(listener);
    }

    /**
     * Register a callback to be invoked when the current location tracking has been cancelled.
     *
     * @param listener The callback that is triggered when the camera movement has been cancelled.
     */
    public void setOnCameraMoveCancelListener(@Nullable OnCameraMoveCanceledListener listener) {
        cameraChangeDispatcher.setOnCameraMoveCanceledListener(listener);
    }

    /**
     * Register a listener to be invoked when the current location tracking has been cancelled.
     *
     * @param listener The callback that is triggered when the camera movement has been cancelled.
     */
    public void addOnCameraMoveCancelListener(@NonNull OnCameraMoveCanceledListener listener) {
        cameraChangeDispatcher.addOnCameraMoveCancelListener(listener);
    }

    /**
     * Remove a listener to be invoked when the current location tracking has been cancelled.
     *
     * @param listener The listener which should be removed.
     */
    public void removeOnCameraMoveCancelListener(@NonNull OnCameraMoveCanceledListener listener) {
        cameraChangeDispatcher.removeOnCameraMoveCancelListener(listener);
    }

    /**
     * Register a callback to be invoked when the camera has started moving.
     *
     * @param listener The callback that is triggered when the camera has started moving.
     */
    public void setOnCameraMoveStartedListener(@Nullable OnCameraMoveStartedListener listener) {
        cameraChangeDispatcher.setOnCameraMoveStartedListener(listener);
    }

    /**
     * Register a listener to be invoked when the camera has started moving.
     *
     * @param listener The callback that is triggered when the camera has started moving.
     */
    public void addOnCameraMoveStartedListener(@NonNull OnCameraMoveStartedListener listener) {
        cameraChangeDispatcher.addOnCameraMoveStartedListener(listener);
    }

    /**
     * Remove a listener to be invoked when the camera has started moving.
     *
     * @param listener The listener which should be removed.
     */
    public void removeOnCameraMoveStartedListener(@NonNull OnCameraMoveStartedListener listener) {
        cameraChangeDispatcher.removeOnCameraMoveStartedListener(listener);
    }

    /**
     * Register a callback to be invoked when the camera is moving.
     *
     * @param listener The callback that is triggered when the camera moves.
     */
    public void setOnCameraMoveListener(@Nullable OnCameraMoveListener listener) {
        cameraChangeDispatcher.setOnCameraMoveListener(listener);
    }

    /**
     * Register a listener to be invoked when the camera is moving.
     *
     * @param listener The callback that is triggered when the camera moves.
     */
    public void addOnCameraMoveListener(@NonNull OnCameraMoveListener listener) {
        cameraChangeDispatcher.addOnCameraMoveListener(listener);
    }

    /**
     * Remove a listener to be invoked when the camera is moving.
     *
     * @param listener The listener which should be removed.
     */
    public void removeOnCameraMoveListener(@NonNull OnCameraMoveListener listener) {
        cameraChangeDispatcher.removeOnCameraMoveListener(listener);
    }

    /**
     * Register a callback to be invoked when the number of displayed frames per second changes.
     *
     * @param listener The callback to be invoked.
     */
    public void setOnFpsChangedListener(@Nullable OnFpsChangedListener listener) {
        // The listener is also stored so getOnFpsChangedListener can return it.
        onFpsChangedListener = listener;
        nativeMapView.setOnFpsChangedListener(listener);
    }

    @Nullable
    OnFpsChangedListener getOnFpsChangedListener() {
        return onFpsChangedListener;
    }

    /**
     * The reported point becomes the focal point for later setZoom calls.
     */
    FocalPointChangeListener createFocalPointChangeListener() {
        return new FocalPointChangeListener() {
            @Override
            public void onFocalPointChanged(PointF pointF) {
                focalPoint = pointF;
            }
        };
    }

    public void setMarkerViewAdapter(MarkerViewAdapter adapter) {
        this.mAdapter = adapter;
    }

    public MarkerViewAdapter getMarkerViewAdapter() {
        return mAdapter;
    }

    Transform getTransform() {
        return transform;
    }

    //
    // Gestures API
    //

    /**
     * Register a callback to be invoked when the map is scrolled.
     *
     * @param listener The callback that is triggered when the map is scrolled.
     *                 Replaces the prior listener, if any. To unset, use null.
     */
    public void setOnScrollListener(@Nullable OnScrollListener listener) {
        onGesturesManagerInteractionListener.onSetScrollListener(listener);
    }

    /**
     * Register a listener to be invoked when a scroll happens.
     *
     * @param listener The callback to be invoked.
     */
    public void addOnScrollListener(@NonNull OnScrollListener listener) {
        onGesturesManagerInteractionListener.onAddScrollListener(listener);
    }

    /**
     * Remove a listener to be invoked when scrolling.
     *
     * @param listener The listener to be removed.
     */
    public void removeOnScrollListener(@NonNull OnScrollListener listener) {
        onGesturesManagerInteractionListener.onRemoveScrollListener(listener);
    }

    /**
     * Register a callback to be invoked when the map has been flinged.
     *
     * @param listener The callback that is triggered when the map is flinged.
     *                 Replaces the prior listener, if any. To unset, use null.
     */
    public void setOnFlingListener(@Nullable OnFlingListener listener) {
        onGesturesManagerInteractionListener.onSetFlingListener(listener);
    }

    /**
     * Register a listener to be invoked when a fling happens.
     *
     * @param listener The callback to be invoked.
     */
    public void addOnFlingListener(@NonNull OnFlingListener listener) {
        onGesturesManagerInteractionListener.onAddFlingListener(listener);
    }

    /**
     * Remove a listener to be invoked when flinging.
     *
     * @param listener The listener to be removed.
     */
    public void removeOnFlingListener(@NonNull OnFlingListener listener) {
        onGesturesManagerInteractionListener.onRemoveFlingListener(listener);
    }

    /**
     * Register a callback to be invoked when the map has been moved.
     *
     * @param listener The callback that is triggered when the map is moved.
     */
    public void addOnMoveListener(@NonNull OnMoveListener listener) {
        onGesturesManagerInteractionListener.onAddMoveListener(listener);
    }

    /**
     * Remove a listener to be invoked when moving.
     *
     * @param listener The listener to be removed.
     */
    public void removeOnMoveListener(@NonNull OnMoveListener listener) {
        onGesturesManagerInteractionListener.onRemoveMoveListener(listener);
    }

    /**
     * Register a callback to be invoked when the map has been rotated.
     *
     * @param listener The callback that is triggered when the map is rotated.
     */
    public void addOnRotateListener(@NonNull OnRotateListener listener) {
        onGesturesManagerInteractionListener.onAddRotateListener(listener);
    }

    /**
     * Remove a listener to be invoked when rotating.
     *
     * @param listener The listener to be removed.
     */
    public void removeOnRotateListener(@NonNull OnRotateListener listener) {
        onGesturesManagerInteractionListener.onRemoveRotateListener(listener);
    }

    /**
     * Register a callback to be invoked when the map has been scaled.
     *
     * @param listener The callback that is triggered when the map is scaled.
     */
    public void addOnScaleListener(@NonNull OnScaleListener listener) {
        onGesturesManagerInteractionListener.onAddScaleListener(listener);
    }

    /**
     * Remove a listener to be invoked when scaling.
     *
     * @param listener The listener to be removed.
     */
    public void removeOnScaleListener(@NonNull OnScaleListener listener) {
        onGesturesManagerInteractionListener.onRemoveScaleListener(listener);
    }

    /**
     * Register a callback to be invoked when the map has been shoved.
     *
     * @param listener The callback that is triggered when the map is shoved.
     */
    public void addOnShoveListener(@NonNull OnShoveListener listener) {
        onGesturesManagerInteractionListener.onAddShoveListener(listener);
    }

    /**
     * Remove a listener to be invoked when shoving.
     *
     * @param listener The listener to be removed.
     */
    public void removeOnShoveListener(@NonNull OnShoveListener listener) {
        onGesturesManagerInteractionListener.onRemoveShoveListener(listener);
    }

    /**
     * Custom gesture management
     *
     * @param gesturesManager an exact gesturesManager
     */
    public void setGesturesManager(@NonNull AndroidGesturesManager gesturesManager) {
        onGesturesManagerInteractionListener.setGesturesManager(gesturesManager);
    }

    /**
     * Returns current used gesture manager instance.
     */
    public AndroidGesturesManager getGesturesManager() {
        return onGesturesManagerInteractionListener.getGesturesManager();
    }


    /**
     * Set a callback that's invoked on the user clicking on the map view.
     *
     * @param listener The callback that's invoked on the user clicking on the map view. To unset, use null.
     */
    public void setOnMapClickListener(@Nullable OnMapClickListener listener) {
        onGesturesManagerInteractionListener.onSetMapClickListener(listener);
    }

    /**
     * Set a callback that's invoked on the user clicking on the map view.
     *
     * @param listener The callback that's invoked on the user clicking on the map view.
     */
    public void addOnMapClickListener(@NonNull OnMapClickListener listener) {
        onGesturesManagerInteractionListener.onAddMapClickListener(listener);
    }

    /**
     * Remove a callback that's invoked on the user clicking on the map view.
     *
     * @param listener The callback that's invoked on the user clicking on the map view.
     */
    public void removeOnMapClickListener(@NonNull OnMapClickListener listener) {
        onGesturesManagerInteractionListener.onRemoveMapClickListener(listener);
    }

    /**
     * Set a callback that's invoked on the user long pressing on the map view.
     *
     * @param listener The callback that's invoked on the user long pressing the map view. To unset, use null.
     */
    public void setOnMapLongClickListener(@Nullable OnMapLongClickListener listener) {
        onGesturesManagerInteractionListener.onSetMapLongClickListener(listener);
    }

    /**
     * Set a callback that's invoked on the user long pressing on the map view.
     *
     * @param listener The callback that's invoked on the user long pressing the map view.
     */
    public void addOnMapLongClickListener(@NonNull OnMapLongClickListener listener) {
        onGesturesManagerInteractionListener.onAddMapLongClickListener(listener);
    }

    /**
     * Remove callback that's invoked on the user long pressing on the map view.
     *
     * @param listener The callback that's invoked on the user long pressing the map view.
     */
    public void removeOnMapLongClickListener(@NonNull OnMapLongClickListener listener) {
        onGesturesManagerInteractionListener.onRemoveMapLongClickListener(listener);
    }

    /**
     * Sets a callback that's invoked when the user clicks on a marker's info window.
     */
    public void setOnInfoWindowClickListener(@Nullable OnInfoWindowClickListener listener) {
        annotationManager.getInfoWindowManager().setOnInfoWindowClickListener(listener);
    }

    @Nullable
    public OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return annotationManager.getInfoWindowManager().getOnInfoWindowClickListener();
    }

    /**
     * Sets a callback that's invoked when the user long clicks on a marker's info window.
     */
    public void setOnInfoWindowLongClickListener(@Nullable OnInfoWindowLongClickListener listener) {
        annotationManager.getInfoWindowManager().setOnInfoWindowLongClickListener(listener);
    }

    @Nullable
    public OnInfoWindowLongClickListener getOnInfoWindowLongClickListener() {
        return annotationManager.getInfoWindowManager().getOnInfoWindowLongClickListener();
    }

    /**
     * Sets a callback that's invoked when the user closes an open info window.
     */
    public void setOnInfoWindowCloseListener(@Nullable OnInfoWindowCloseListener listener) {
        annotationManager.getInfoWindowManager().setOnInfoWindowCloseListener(listener);
    }

    @Nullable
    public OnInfoWindowCloseListener getOnInfoWindowCloseListener() {
        return annotationManager.getInfoWindowManager().getOnInfoWindowCloseListener();
    }

    //
    // User location API
    //

    /**
     * Returns if the my location layer is enabled.
     * @return True if the my location layer is enabled.
     */
    public boolean isMyLocationEnabled() {
        return trackingSettings.isMyLocationEnabled();
    }

    /**
     * Set the my location layer enabled state.
     *
     * @param locationLayerEnabled if my location layer is enabled.
     */
    public void setMyLocationEnabled(boolean locationLayerEnabled) {
        trackingSettings.setMyLocationEnabled(locationLayerEnabled);
    }

    /**
     * @return the current location used to know the user location.
     */
    public Location getMyLocation() {
        return trackingSettings.getMyLocation();
    }

    /**
     * Register a callback that's invoked when the user's location changes.
     */
    public void setOnMyLocationChangeListener(@Nullable OnMyLocationChangeListener listener) {
        trackingSettings.setOnMyLocationChangeListener(listener);
    }

    /**
     * Set the source used to know the user location.
     */
    public void setLocationSource(LocationEngine locationSource) {
        trackingSettings.setLocationSource(locationSource);
    }

    /**
     * Register a callback that's invoked when the user's tracking mode changes.
     */
    public void setOnMyLocationTrackingModeChangeListener(@Nullable OnMyLocationTrackingModeChangeListener listener) {
        trackingSettings.setOnMyLocationTrackingModeChangeListener(listener);
    }

    /**
     * Register a callback that's invoked when the user's bearing tracking mode changes.
     */
    public void setOnMyBearingTrackingModeChangeListener(@Nullable OnMyBearingTrackingModeChangeListener listener) {
        trackingSettings.setOnMyBearingTrackingModeChangeListener(listener);
    }

    //
    // Snapshot
    //

    /**
     * Takes a snapshot of the map asynchronously.
     * <p>
     * The method accepts callbacks. If
     * you want finer control over when the bitmap is created, you can provide an animation callback that will be
     * triggered when the map has finished its transformation.
     * </p>
     * <p>
     * The returned bitmap may be slightly offset relative to what is presented to the user,
     * the reason for this is that on some devices the status bar is included.
     * </p>
     *
     * @param callback The callback for the snapshot
     */
    @UiThread
    public void snapshot(@NonNull SnapshotReadyCallback callback) {
        nativeMapView.addSnapshotCallback(callback);
    }

    /**
     * Returns a list of features intersecting the query geometry in the current map view.
     * <p>
     * During tile rendering, features can be split across adjacent tiles and identical features can be rendered multiple
     * times due to overscaling. As a result, the results returned by this function may contain duplicate features.
     * To remove duplicates, filter the results based on a unique field of the feature.
     * </p>
     *
     * @param point A geometry for the area that will be queried.
     * @return A list of features returned by the query geometry.
     */
    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull PointF point,
                                               @NonNull String... layerIds) {
        return nativeMapView.queryRenderedFeatures(point, layerIds, null);
    }

    /**
     * Returns a list of features intersecting the query geometry in the current map view.
     * <p>
     * During tile rendering, features can be split across adjacent tiles and identical features can be rendered multiple
     * times due to overscaling. As a result, the results returned by this function may contain duplicate features.
     * To remove duplicates, filter the results based on a unique field of the feature.
     * </p>
     *
     * @param point A geometry for the area that will be queried.
     * @param filter a set of logical predicate statements which can be matched against features properties.
     * @return A list of features returned by the query geometry.
     */
    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull PointF point,
                                               @NonNull Filter.Statement filter,
                                               @NonNull String... layerIds) {
        return nativeMapView.queryRenderedFeatures(point, layerIds, filter);
    }

    /**
     * Returns a list of features intersecting the query geometry in the current map view.
     * <p>
     * During tile rendering, features can be split across adjacent tiles and identical features can be rendered multiple
     * times due to overscaling. As a result, the results returned by this function may contain duplicate features.
     * To remove duplicates, filter the results based on a unique field of the feature.
     * </p>
     *
     * @param rectF A geometry for the area that will be queried.
     * @return A list of features returned by the query geometry.
     */
    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull RectF rectF,
                                               @NonNull String... layerIds) {
        return nativeMapView.queryRenderedFeatures(rectF, layerIds, null);
    }

    /**
     * Returns a list of features intersecting the query geometry in the current map view.
     * <p>
     * During tile rendering, features can be split across adjacent tiles and identical features can be rendered multiple
     * times due to overscaling. As a result, the results returned by this function may contain duplicate features.
     * To remove duplicates, filter the results based on a unique field of the feature.
     * </p>
     *
     * @param rectF A geometry for the area that will be queried.
     * @param filter a set of logical predicate statements which can be matched against features properties.
     * @return A list of features returned by the query geometry.
     */
    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull RectF rectF,
                                               @NonNull Filter.Statement filter,
                                               @NonNull String... layerIds) {
        return nativeMapView.queryRenderedFeatures(rectF, layerIds, filter);
    }

    //
    // Interfaces
    //

    @Keep
    public interface OnCameraMoveListener {

        /**
         * Called repeatedly as the camera moves; these calls continue until the camera is
         * no longer moving. Can be called as often as once every frame so should not perform
         * expensive operations.
         * <p>
         * Called on main thread.
         * </p>
         */
        void onCameraMove();
    }

    @Keep
    public interface OnCameraMoveStartedListener {

        int REASON_API_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 2;
        int REASON_API_ANIMATION = 3;

        /**
         * Called when the camera starts moving after the next frame is rendered.
         * <p>
         * Called on main thread.
         * </p>
         *
         * @param reason The reason why the camera changed.
         */
        @Keep
        void onCameraMoveStarted(int reason);
    }

    @Keep
    public interface OnCameraMoveCanceledListener {

        /**
         * Called when any current camera animator is cancelled due to further changes to
         * camera position.
         * <p>
         * Called on main thread.
         * </p>
         */
        @Keep
        void onCameraMoveCanceled();
    }

    @Keep
    public interface OnCameraIdleListener {

        /**
         * Called when camera movement started via any method has finished, after any animation is completed.
         * <p>
         * Called on main thread.
         * </p>
         */
        @Keep
        void onCameraIdle();
    }

    @Keep
    public interface OnCameraChangeListener {

        /**
         * Called when the camera starts moving after the next frame is rendered.
         * <p>
         * Called on main thread.
         * </p>
         *
         * @param position the camera's current position
         */
        @Keep
        void onCameraChange(CameraPosition position);
    }

    @Keep
    public interface OnFpsChangedListener {

        /**
         * Called periodically with the number of rendered frames per second.
         *
         * @param fps the number of frames rendered in the previous second
         */
        @Keep
        void onFpsChanged(double fps);
    }

    @Keep
    public interface OnCompassAnimationListener {

        /**
         * Called when compass reset animation start to run after the next frame is rendered.
         * <p>
         * Called on main thread.
         * </p>
         */
        @Keep
        void onCompassAnimation();

        /**
         * Called when compass reset animation is finished.
         * <p>
         * Called on main thread.
         * </p>
         */
        @Keep
        void onCompassAnimationFinished();
    }

    @Keep
    public interface OnMyLocationChangeListener {

        /**
         * Called when location of the user changes.
         * <p>
         * Called on main thread.
         * </p>
         *
         * @param location the new location.
         */
        @Keep
        void onMyLocationChange(@Nullable Location location);
    }

    @Keep
    public interface OnMyLocationTrackingModeChangeListener {

        /**
         * Called when tracking mode of the user changes.
         * <p>
         * Called on main thread.
         * </p>
         */
        @Keep
        void onMyLocationTrackingModeChange(int myLocationTrackingMode);
    }

    @Keep
    public interface OnMyBearingTrackingModeChangeListener {

        /**
         * Called when compass tracking mode of the user changes.
         * <p>
         * Called on main thread.
         * </p>
         */
        @Keep
        void onMyBearingTrackingModeChange(int myBearingTrackingMode);
    }

    @Keep
    public interface SnapshotReadyCallback {

        /**
         * Called when snapshot of map is available.
         * <p>
         * Called on main thread.
         * </p>
         *
         * @param bitmap Map image
         */
        @UiThread
        @Keep
        void onSnapshotReady(Bitmap bitmap);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnStyleLoadedListener {
        void onStyleLoaded(String style);
    }

    public interface MapSnapCallback {
        void snap(Bitmap bitmap);
    }

    //
    // Listeners
    //

    @Keep
    public interface OnScrollListener {
        @Keep
        void onScroll();
    }

    @Keep
    public interface OnFlingListener {
        /**
         * Called when a fling has been detected.
         */
        @Keep
        void onFling();
    }

    @Keep
    public interface OnMoveListener {
        /**
         * Called when a move gesture has started.
         *
         * @param detector the detector that has been moved
         */
        @Keep
        void onMoveBegin(@NonNull MoveGestureDetector detector);

        /**
         * Called repeatedly during a move gesture.
         *
         * @param detector the detector that has been moved
         */
        @Keep
        void onMove(@NonNull MoveGestureDetector detector);

        /**
         * Called when a move gesture has ended.
         *
         * @param detector the detector that has been moved
         */
        @Keep
        void onMoveEnd(@NonNull MoveGestureDetector detector);
    }

    @Keep
    public interface OnRotateListener {
        /**
         * Called when a rotate gesture has started.
         *
         * @param detector the detector that has been rotated
         */
        @Keep
        void onRotateBegin(@NonNull RotateGestureDetector detector);

        /**
         * Called repeatedly during a rotate gesture.
         *
         * @param detector the detector that has been rotated
         */
        @Keep
        void onRotate(@NonNull RotateGestureDetector detector);

        /**
         * Called when a rotate gesture has ended.
         *
         * @param detector the detector that has been rotated
         */
        @Keep
        void onRotateEnd(@NonNull RotateGestureDetector detector);
    }

    @Keep
    public interface OnScaleListener {
        /**
         * Called when a scale gesture has started.
         *
         * @param detector the detector that has been scaled
         */
        @Keep
        void onScaleBegin(@NonNull StandardScaleGestureDetector detector);

        /**
         * Called repeatedly during a scale gesture.
         *
         * @param detector the detector that has been scaled
         */
        @Keep
        void onScale(@NonNull StandardScaleGestureDetector detector);

        /**
         * Called when a scale gesture has ended.
         *
         * @param detector the detector that has been scaled
         */
        @Keep
        void onScaleEnd(@NonNull StandardScaleGestureDetector detector);
    }

    @Keep
    public interface OnShoveListener {
        /**
         * Called when a shove gesture has started.
         *
         * @param detector the detector that has been shoved
         */
        @Keep
        void onShoveBegin(@NonNull ShoveGestureDetector detector);

        /**
         * Called repeatedly during a shove gesture.
         *
         * @param detector the detector that has been shoved
         */
        @Keep
        void onShove(@NonNull ShoveGestureDetector detector);

        /**
         * Called when a shove gesture has ended.
         *
         * @param detector the detector that has been shoved
         */
        @Keep
        void onShoveEnd(@NonNull ShoveGestureDetector detector);
    }

    @Keep
    public interface OnMapLongClickListener {
        /**
         * Called when the map view is long clicked.
         *
         * @param point The projected map coordinate the user long clicked on.
         */
        @Keep
        void onMapLongClick(@NonNull LatLng point);
    }

    @Keep
    public interface OnMapClickListener {
        /**
         * Called when the map view is clicked.
         *
         * @param point The projected map coordinate the user clicked on.
         */
        @Keep
        void onMapClick(@NonNull LatLng point);
    }

    @Keep
    public interface OnMarkerClickListener {

        /**
         * Called when one of the markers is clicked. Events are dispatched from markers added prior.
         *
         * @param marker The marker that was clicked.
         * @param point The projected map coordinate the user clicked on.
         * @return True to prevent the default behavior of moving the map centre on the marker and showing the InfoWindow,
         * if the marker has an info window, and false to allow that default behavior.
         */
        @Keep
        boolean onMarkerClick(@NonNull Marker marker, @NonNull PointF point);
    }

    public interface OnMarkerViewClickListener {
        boolean onMarkerClick(Marker marker, View view, MarkerViewAdapter adapter, PointF point);
    }

    @Keep
    public interface OnPolygonClickListener {
        /**
         * Called when a fill is clicked. Events are dispatched from fill added prior.
         *
         * @param polygon The Fill that was clicked.
         */
        @Keep
        void onPolygonClick(@NonNull Polygon polygon);
    }

    @Keep
    public interface OnPolylineClickListener {
        /**
         * Called when a polyline is clicked. Events are dispatched from polylines added prior.
         *
         * @param polyline The polyline that was clicked.
         */
        @Keep
        void onPolylineClick(@NonNull Polyline polyline);
    }

    @Keep
    public interface OnInfoWindowClickListener {

        /**
         * Called when the info window is clicked.
         *
         * @param marker the marker of the info window being clicked
         * @return true if default marker deselection behavior is to be disabled
         */
        @Keep
        boolean onInfoWindowClick(@NonNull Marker marker);
    }

    @Keep
    public interface OnInfoWindowLongClickListener {

        /**
         * Called when the info window is long clicked.
         *
         * @param marker the marker of the info window being long clicked
         */
        @Keep
        void onInfoWindowLongClick(@NonNull Marker marker);
    }

    @Keep
    public interface OnInfoWindowCloseListener {

        /**
         * Called when the info window is closed.
         *
         * @param marker the marker of the info window being closed
         */
        @Keep
        void onInfoWindowClose(@NonNull Marker marker);
    }

    /**
     * Interface that defines how a map drawing should be replaced by a custom view.
     */
    public interface InfoWindowAdapter {
        /**
         * Defines the contents of the InfoWindow for the specified marker.
         *
         * @param marker The marker to get the info window for
         * @return -a view that will be rendered in the InfoWindow for this marker;
         * Return null to have the default info window contents to be drawn
         */
        View getInfoWindow(Marker marker);
    }

    public abstract static class MarkerViewAdapter<U extends MarkerView> {

        private final Class<U> persistentClass;
        private final Pools.SimplePool<View> viewReusePool;
        private Context context;

        /**
         * The marker class is read from the generic superclass, so a subclass must extend
         * MarkerViewAdapter directly with a concrete type argument. If it extends it raw,
         * getGenericSuperclass returns a plain Class and the cast throws ClassCastException.
         */
        @SuppressWarnings("unchecked")
        public MarkerViewAdapter(Context context) {
            this.context = context;
            this.persistentClass = (Class<U>)
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

            // sizing pool sufficiently to handle getView calls on main thread
            // number of views visible / re-used at a time can vary
            this.viewReusePool = new Pools.SimplePool<>(10000);
        }

        public final Class<U> getMarkerClass() {
            return persistentClass;
        }

        public final Pools.SimplePool<View> getViewReusePool() {
            return viewReusePool;
        }

        public final Context getContext() {
            return context;
        }

        /**
         * The view is hidden before pooling, so a reused view starts out gone. Releasing a view
         * that is already in the pool makes SimplePool throw IllegalStateException.
         */
        public final void releaseView(@NonNull View view) {
            view.setVisibility(View.GONE);
            viewReusePool.release(view);
        }

        @Nullable
        public abstract View getView(U marker, @Nullable View convertView, @Nullable ViewGroup parent);

        /**
         * Default is true. Subclasses override it to refuse reuse of a particular view.
         */
        public boolean prepareViewForReuse(@NonNull MarkerView marker, @NonNull View convertView) {
            return true;
        }

        public boolean onSelect() {
            return false;
        }

        /**
         * Default is true. Subclasses override it to handle selection themselves.
         */
        public boolean onSelect(@NonNull U marker, @NonNull View convertView, boolean reselectionFromRecycling) {
            return true;
        }

        public void onDeselect(@NonNull U marker, @NonNull View convertView) {
        }
    }

    @Keep
    interface OnGesturesManagerInteractionListener {
        void onSetScrollListener(@Nullable OnScrollListener listener);

        void onAddScrollListener(@NonNull OnScrollListener listener);

        void onRemoveScrollListener(@NonNull OnScrollListener listener);

        void onSetFlingListener(@Nullable OnFlingListener listener);

        void onAddFlingListener(@NonNull OnFlingListener listener);

        void onRemoveFlingListener(@NonNull OnFlingListener listener);

        void onAddMoveListener(@NonNull OnMoveListener moveListener);

        void onRemoveMoveListener(@NonNull OnMoveListener moveListener);

        void onAddRotateListener(@NonNull OnRotateListener rotateListener);

        void onRemoveRotateListener(@NonNull OnRotateListener rotateListener);

        void onAddScaleListener(@NonNull OnScaleListener scaleListener);

        void onRemoveScaleListener(@NonNull OnScaleListener scaleListener);

        void onAddShoveListener(@NonNull OnShoveListener shoveListener);

        void onRemoveShoveListener(@NonNull OnShoveListener shoveListener);

        void onSetMapClickListener(@Nullable OnMapClickListener listener);

        void onAddMapClickListener(@NonNull OnMapClickListener listener);

        void onRemoveMapClickListener(@NonNull OnMapClickListener listener);

        void onSetMapLongClickListener(@Nullable OnMapLongClickListener listener);

        void onAddMapLongClickListener(@NonNull OnMapLongClickListener listener);

        void onRemoveMapLongClickListener(@NonNull OnMapLongClickListener listener);

        @NonNull
        AndroidGesturesManager getGesturesManager();

        void setGesturesManager(@NonNull AndroidGesturesManager gesturesManager);
    }

    public interface PicCallback {
        void callback(PoiResponseBean.DataBean.DataListBean dataListBean);
    }

    public interface PoiListCallback {
        void callback(List<PoiResponseBean.DataBean.DataListBean> data);
    }

    public interface TrackCallback {
        void callback(FootMarkBean.ItemsBean bean);
    }

    public interface AlbumCallback {
        void callback(AlbumMarkBean.ItemsBean bean);
    }

    public interface PoiAlbumCallback {
        void callback(PoiResponseBean.DataBean.DataListBean dataListBean);
    }

    public interface PoiTrackCallback {
        void callback(PoiResponseBean.DataBean.DataListBean dataListBean);
    }

    public interface RedPacketCallback {
        void callback(PoiResponseBean.DataBean.DataListBean dataListBean);
    }

    public interface UserLocationCallback {
        void callback(PoiResponseBean.DataBean.DataListBean dataListBean);
    }

    public interface SearchLocationCallback {
        void callback(PoiResponseBean.DataBean.DataListBean dataListBean);
    }

    public interface ActiveDefaultCallback {
        void callback();
    }

    public interface ActiveCallback {
        void callback(PoiResponseBean.DataBean.DataListBean dataListBean);
    }

    /**
     * Nothing happens unless a callback is registered and the data is non-null.
     */
    public void setPoi(PoiResponseBean.DataBean.DataListBean dataListBean) {
        if (picCallback != null && dataListBean != null) {
            picCallback.callback(dataListBean);
        }
    }

    public void setPoiList(List<PoiResponseBean.DataBean.DataListBean> data) {
        if (poiListCallback != null && data != null) {
            poiListCallback.callback(data);
        }
    }

    public void setTrackData(FootMarkBean.ItemsBean bean) {
        if (trackCallback != null && bean != null) {
            trackCallback.callback(bean);
        }
    }

    public void setAlbumData(AlbumMarkBean.ItemsBean bean) {
        if (albumCallback != null && bean != null) {
            albumCallback.callback(bean);
        }
    }

    public void setPoiAlbumData(PoiResponseBean.DataBean.DataListBean dataListBean) {
        if (poiAlbumCallback != null && dataListBean != null) {
            poiAlbumCallback.callback(dataListBean);
        }
    }

    public void setPoiTrackData(PoiResponseBean.DataBean.DataListBean dataListBean) {
        if (poiTrackCallback != null && dataListBean != null) {
            poiTrackCallback.callback(dataListBean);
        }
    }

    public void setRedPacketData(PoiResponseBean.DataBean.DataListBean dataListBean) {
        if (redPacketCallback != null && dataListBean != null) {
            redPacketCallback.callback(dataListBean);
        }
    }

    public void setUserLocationData(PoiResponseBean.DataBean.DataListBean dataListBean) {
        if (userLocationCallback != null && dataListBean != null) {
            userLocationCallback.callback(dataListBean);
        }
    }

    public void setSearchLocationData(PoiResponseBean.DataBean.DataListBean dataListBean) {
        if (searchLocationCallback != null && dataListBean != null) {
            searchLocationCallback.callback(dataListBean);
        }
    }

    /**
     * Fires the registered callback with no data.
     */
    public void setActiveDefaultData() {
        if (activeDefaultCallback != null) {
            activeDefaultCallback.callback();
        }
    }

    public void setActiveData(PoiResponseBean.DataBean.DataListBean dataListBean) {
        if (activeCallback != null && dataListBean != null) {
            activeCallback.callback(dataListBean);
        }
    }

    /**
     * Each callback slot holds one listener. Registering again replaces the earlier one, and null
     * unregisters it.
     */
    public void addPicClickListener(PicCallback callback) {
        this.picCallback = callback;
    }

    public void addPoiListClickListener(PoiListCallback callback) {
        this.poiListCallback = callback;
    }

    public void addTrackClickListener(TrackCallback callback) {
        this.trackCallback = callback;
    }

    public void addAlbumClickListener(AlbumCallback callback) {
        this.albumCallback = callback;
    }

    public void addPoiAlbumClickListener(PoiAlbumCallback callback) {
        this.poiAlbumCallback = callback;
    }

    public void addPoiTrackClickListener(PoiTrackCallback callback) {
        this.poiTrackCallback = callback;
    }

    public void addRedPacketClickListener(RedPacketCallback callback) {
        this.redPacketCallback = callback;
    }

    public void addUserLocationClickListener(UserLocationCallback callback) {
        this.userLocationCallback = callback;
    }

    public void addSearchLocationClickListener(SearchLocationCallback callback) {
        this.searchLocationCallback = callback;
    }

    public void addActiveDefaultClickListener(ActiveDefaultCallback callback) {
        this.activeDefaultCallback = callback;
    }

    public void addActiveClickListener(ActiveCallback callback) {
        this.activeCallback = callback;
    }

    public void setBounds(LatLngBounds bounds) {
        this.latLngBounds = bounds;
    }

    public LatLngBounds getBounds() {
        return latLngBounds;
    }

    /**
     * One LatLng instance is returned on every call, and this static evaluator is shared by every
     * animator that uses it. A listener must read the coordinates during the callback and must not
     * keep the object. Interpolation is linear in raw degrees. For example, latitude 10 to 20 at
     * fraction 0.25 gives 12.5.
     */
    private static final TypeEvaluator<LatLng> latLngEvaluator = new TypeEvaluator<LatLng>() {
        private final LatLng latLng = new LatLng();

        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            latLng.setLatitude(startValue.getLatitude()
                    + ((endValue.getLatitude() - startValue.getLatitude()) * fraction));
            latLng.setLongitude(startValue.getLongitude()
                    + ((endValue.getLongitude() - startValue.getLongitude()) * fraction));
            return latLng;
        }
    };


    /**
     * Plain linear Float interpolation. showTrackMarker uses it as a 0 to 1 progress value, not as
     * a zoom level.
     */
    private static final TypeEvaluator<Float> zoomEvaluator = new TypeEvaluator<Float>() {

        @Override
        public Float evaluate(float fraction, Float start, Float end) {
            return start + (end - start) * fraction;
        }
    };

    /**
     * Unlike latLngEvaluator, this builds a new LatLng and ZoomPosition on every frame, so values
     * may be kept. The animator fraction is stored in the result.
     */
    private static final TypeEvaluator<ZoomPosition> zoomPositionEvaluator = (fraction, start, end) -> {
        double zoom = start.zoom + (end.zoom - start.zoom) * fraction;
        LatLng position = new LatLng();
        position.setLatitude(start.position.getLatitude() + (end.position.getLatitude() - start.position.getLatitude()) * fraction);
        position.setLongitude(start.position.getLongitude() + (end.position.getLongitude() - start.position.getLongitude()) * fraction);
        return new ZoomPosition(zoom, position, fraction);
    };

    /**
     * The centre is taken from the visible region's bounds, while the zoom comes from the camera
     * position.
     */
    public LatLngZoom getLatLngZoom() {
        LatLngZoom latLngZoom = new LatLngZoom();
        LatLng latLng = getProjection().getVisibleRegion().latLngBounds.getCenter();
        CameraPosition cameraPosition = getCameraPosition();
        latLngZoom.setLatLng(latLng);
        latLngZoom.setZoom(cameraPosition.zoom);
        return latLngZoom;
    }

    /**
     * An empty or null string clears the drawn content. The last JSON string is kept in
     * footMarkBeanStr.
     */
    private void setFootMarkData(String str) {
        if (str != null && !"".equals(str)) {
            footMarkBeanStr = str;
            footMarkBean = new Gson().fromJson(str, FootMarkBean.class);
            handleMapBounds(footMarkBean);
        } else {
            footMarkBean = null;
            BezierUtils.clear(this);
        }
    }


    private void setAlbumMarkData(String str) {
        if (str != null && !"".equals(str)) {
            albumMarkBeanStr = str;
            albumMarkBean = new Gson().fromJson(str, AlbumMarkBean.class);
            handleMapBounds(albumMarkBean);
        } else {
            albumMarkBean = null;
            BezierUtils.clear(this);
        }
    }

    private void setFootMarkData(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener, String str) {
        if (str != null && !"".equals(str)) {
            footMarkBeanStr = str;
            footMarkBean = new Gson().fromJson(str, FootMarkBean.class);
            handleMapBounds(animatorUpdateListener, animatorListener, footMarkBean);
        } else {
            footMarkBean = null;
            BezierUtils.clear(this);
        }
    }

    public void setFooterMarkerData(String json) {
        setFootMarkData(json);
    }

    /**
     * Sets the static isDrawLine flag before parsing, so drawAlbum sees it when the fit finishes.
     */
    public void setAlbumMarkerData(String json, boolean b) {
        isDrawLine = b;
        setAlbumMarkData(json);
    }

    /**
     * The order works because setFootMarkData only starts a camera animation, and the track is
     * drawn from its onFinish callback later. By then the sources and layers added synchronously
     * below already exist.
     */
    public void setFooterMarkerData(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener, String json) {
        setFootMarkData(animatorUpdateListener, animatorListener, json);
        if (getSource(GEO_SOURCE_ID) == null) {
            initSources();
            initDotLinePath();
            initSymbolLayer();
        }
    }

    /**
     * Feeds the GEO_SOURCE_ID listener pair into the smooth drawing path.
     */
    public void setFootMarkDataWithAnimation(String json) {
        setFooterMarkerData(animatorUpdateListener, animatorEndListener, json);
    }

    /**
     * drawTrack runs only after the camera fit finishes. An interrupted fit draws nothing.
     */
    private void handleMapBounds(FootMarkBean bean) {
        changeMapSize(bean, new CancelableCallback() {
            @Override
            public void onFinish() {
                drawTrack();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void handleMapBounds(AlbumMarkBean bean) {
        changeMapSize(bean, new CancelableCallback() {
            @Override
            public void onFinish() {
                drawAlbum();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void handleMapBounds(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener, FootMarkBean bean) {
        changeMapSize(bean, new CancelableCallback() {
            @Override
            public void onFinish() {
                drawTrackSmoothly(animatorUpdateListener, animatorListener);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * If this bean has already been drawn once, it is parsed again from the stored JSON. Each draw
     * then starts from the items as parsed, not from a list an earlier draw already sorted and
     * grouped.
     */
    public void drawTrack() {
        if (footMarkBean != null) {
            if (footMarkBean.isHandled()) {
                footMarkBean = new Gson().fromJson(footMarkBeanStr, FootMarkBean.class);
            } else {
                footMarkBean.setHandled(true);
            }
            BezierUtils.clear(this);
            // Grouping distance is 50 dp converted to pixels. On a display with density 3 that is
            // 150 px.
            float dis = MathUtils.dp2px(LKMap.getApplicationContext(), 50);
            List<FootMarkBean.ItemsBean> data = footMarkBean.getItems();
            if (data != null && data.size() > 0) {
                MathUtils.sortTrackData(data);

                List<List<FootMarkBean.ItemsBean>> beforeResults = FootMarkUtils.filterFootMarkData(this, dis, data);
                List<FootMarkBean.ItemsBean> results = FootMarkUtils.yieldData(this, beforeResults);

                BezierUtils.drawFootMarkContent(this, results);

                // The connecting line uses every sorted item, while the drawn content uses only
                // the grouped results.
                BezierUtils.drawLine(this, data, LKMap.getApplicationContext());

            }

        }
    }

    public void drawAlbum() {
        if (albumMarkBean != null) {
            if (albumMarkBean.isHandled()) {
                albumMarkBean = new Gson().fromJson(albumMarkBeanStr, AlbumMarkBean.class);
            } else {
                albumMarkBean.setHandled(true);
            }
            BezierUtils.clear(this);
            // Album items are grouped with a wider 90 dp distance than the 50 dp used for
            // footmarks.
            float dis = MathUtils.dp2px(LKMap.getApplicationContext(), 90);
            List<AlbumMarkBean.ItemsBean> data = albumMarkBean.getItems();
            if (data != null && data.size() > 0) {

                List<List<AlbumMarkBean.ItemsBean>> beforeResults = AlbumMarkUtils.filterFootMarkData(this, dis, data);
                List<AlbumMarkBean.ItemsBean> results = AlbumMarkUtils.yieldData(this, beforeResults);

                BezierUtils.drawAlbumMarkContent(this, results);

                // isDrawLine is static, so the flag set through setAlbumMarkerData applies to
                // every controller instance.
                if (isDrawLine) {
                    BezierUtils.drawLine(this, results);
                }

            }

        }
    }

    /**
     * Captures the current zoom and target into static fields before drawing. zoomOut and the
     * first pan of animate read them later. beforeResults and yieldResults are kept as fields for
     * animateTrack and getPointList.
     */
    public void drawTrackSmoothly(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener) {
        cuurentZoom = getCameraPosition().zoom;
        centerLatLng = getCameraPosition().target;
        if (footMarkBean != null) {
            if (footMarkBean.isHandled()) {
                footMarkBean = new Gson().fromJson(footMarkBeanStr, FootMarkBean.class);
            } else {
                footMarkBean.setHandled(true);
            }
            BezierUtils.clear(this);
            float dis = MathUtils.dp2px(LKMap.getApplicationContext(), 50);
            List<FootMarkBean.ItemsBean> data = footMarkBean.getItems();
            if (data != null && data.size() > 0) {
                MathUtils.sortTrackData(data);

                beforeResults = FootMarkUtils.filterFootMarkData(this, dis, data);
                yieldResults = FootMarkUtils.yieldData(this, beforeResults);

                BezierUtils.drawFootMarkContent(this, yieldResults);

                BezierUtils.drawLineSmoothly(animatorUpdateListener, animatorListener, this, data, LKMap.getApplicationContext());

            }

        }
    }

    /**
     * Static, so the values are shared by all instances and hold whatever the last
     * drawTrackSmoothly call captured. The zoom is 0 before the first call.
     */
    private static double cuurentZoom;
    private static LatLng centerLatLng;

    /**
     * Same steps as drawTrack but without BezierUtils.clear, so the content is drawn over whatever
     * is already on the map.
     */
    void redrawTrack() {
        if (footMarkBean != null) {
            if (footMarkBean.isHandled()) {
                footMarkBean = new Gson().fromJson(footMarkBeanStr, FootMarkBean.class);
            } else {
                footMarkBean.setHandled(true);
            }
            float dis = MathUtils.dp2px(LKMap.getApplicationContext(), 50);
            List<FootMarkBean.ItemsBean> data = footMarkBean.getItems();
            if (data != null && data.size() > 0) {
                MathUtils.sortTrackData(data);

                List<List<FootMarkBean.ItemsBean>> beforeResults = FootMarkUtils.filterFootMarkData(this, dis, data);
                List<FootMarkBean.ItemsBean> results = FootMarkUtils.yieldData(this, beforeResults);

                BezierUtils.drawFootMarkContent(this, results);

                BezierUtils.drawLine(this, data, LKMap.getApplicationContext());

            }

        }
    }

    /**
     * Only drops the bean. Content already drawn stays on the map until the next clear.
     */
    public void clearFooterMarkerData() {
        footMarkBean = null;
    }

    public void clearAlbumMarkerData() {
        albumMarkBean = null;
    }

    /**
     * Stores the vertical insets used by changeMapSize. Only footmark data is fitted again right
     * away, and album data is not.
     */
    public void setTopAndBottom(int top, int bottom) {
        this.topH = top;
        this.bottomH = bottom;
        if (footMarkBean != null) {
            handleMapBounds(footMarkBean);
        }
    }

    /**
     * Fits the camera to the bean's items, then calls callback when the camera animation ends. An
     * empty or null item list does nothing, and the callback is never called.
     */
    public void changeMapSize(FootMarkBean bean, CancelableCallback callback) {
        List<FootMarkBean.ItemsBean> datas = bean.getItems();
        if (datas != null && datas.size() > 0) {
            if (datas.size() == 1) {
                FootMarkBean.ItemsBean data = datas.get(0);
                String lat = data.getPosition_lat();
                String lng = data.getPosition_lng();
                // Double.valueOf throws NumberFormatException for a non-numeric string and
                // NullPointerException for a null one.
                double latDouble = Double.valueOf(lat);
                double lngDouble = Double.valueOf(lng);
                // Out-of-range coordinates end the method without moving the camera, so the
                // callback, and with it any drawing, never runs.
                if (latDouble < -90 || latDouble > 90 || lngDouble > 180 || lngDouble < -180) {
                    return;
                }
                // The point is shifted by half the bottom inset at the current zoom. For example,
                // bottomH 400 gives an offset of 200.
                float bottomHalf = (float) bottomH / (float) 2;
                if (vectorUtils == null) {
                    vectorUtils = new VectorUtils(LKMap.getApplicationContext());
                }
                double zoom = getCameraPosition().zoom;
                Vector2D vector2D = vectorUtils.handleMercator(lngDouble, latDouble, bottomHalf, zoom);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(vector2D.getY(), vector2D.getX()));
                animateCamera(cameraUpdate, callback);

            } else {
                List<LatLng> latLngList = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    FootMarkBean.ItemsBean data = datas.get(i);
                    String lat = data.getPosition_lat();
                    String lng = data.getPosition_lng();
                    double latDouble = Double.valueOf(lat);
                    double lngDouble = Double.valueOf(lng);
                    // A single out-of-range item abandons the whole fit, including the items
                    // already collected.
                    if (latDouble < -90 || latDouble > 90 || lngDouble > 180 || lngDouble < -180) {
                        return;
                    }
                    LatLng latLng = new LatLng(latDouble, lngDouble);
                    latLngList.add(latLng);
                }
                LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder().includes(latLngList);
                // The builder's collected points decide the fit. More than one point gets a bounds
                // fit, exactly one is centred like a single item, and none does nothing.
                List<LatLng> penser = latLngBoundsBuilder.getBounds();
                if (penser.size() > 1) {
                    LatLngBounds latLngBounds = latLngBoundsBuilder.build();
                    // Left and right padding are 85 dp each, while top and bottom come from topH
                    // and bottomH as set by setTopAndBottom.
                    int dis = (int) MathUtils.dp2px(LKMap.getApplicationContext(), 85);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, dis, topH, dis, bottomH);
                    animateCamera(cameraUpdate, callback);

                } else {
                    if (penser.size() == 1) {
                        LatLng penserLatLng = penser.get(0);
                        float bottomHalf = (float) bottomH / (float) 2;
                        if (vectorUtils == null) {
                            vectorUtils = new VectorUtils(LKMap.getApplicationContext());
                        }
                        double zoom = getCameraPosition().zoom;
                        Vector2D vector2D = vectorUtils.handleMercator(penserLatLng.getLongitude(), penserLatLng.getLatitude(), bottomHalf, zoom);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(vector2D.getY(), vector2D.getX()));
                        animateCamera(cameraUpdate, callback);
                    }
                }

            }

        }
    }

    /**
     * The same fitting rules as the FootMarkBean overload, applied to album items.
     */
    public void changeMapSize(AlbumMarkBean bean, CancelableCallback callback) {
        List<AlbumMarkBean.ItemsBean> datas = bean.getItems();
        if (datas != null && datas.size() > 0) {
            if (datas.size() == 1) {
                AlbumMarkBean.ItemsBean data = datas.get(0);
                String lat = data.getPosition_lat();
                String lng = data.getPosition_lng();
                double latDouble = Double.valueOf(lat);
                double lngDouble = Double.valueOf(lng);
                if (latDouble < -90 || latDouble > 90 || lngDouble > 180 || lngDouble < -180) {
                    return;
                }
                float bottomHalf = (float) bottomH / (float) 2;
                if (vectorUtils == null) {
                    vectorUtils = new VectorUtils(LKMap.getApplicationContext());
                }
                double zoom = getCameraPosition().zoom;
                Vector2D vector2D = vectorUtils.handleMercator(lngDouble, latDouble, bottomHalf, zoom);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(vector2D.getY(), vector2D.getX()));
                animateCamera(cameraUpdate, callback);

            } else {
                List<LatLng> latLngList = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    AlbumMarkBean.ItemsBean data = datas.get(i);
                    String lat = data.getPosition_lat();
                    String lng = data.getPosition_lng();
                    double latDouble = Double.valueOf(lat);
                    double lngDouble = Double.valueOf(lng);
                    if (latDouble < -90 || latDouble > 90 || lngDouble > 180 || lngDouble < -180) {
                        return;
                    }
                    LatLng latLng = new LatLng(latDouble, lngDouble);
                    latLngList.add(latLng);
                }
                LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder().includes(latLngList);
                List<LatLng> penser = latLngBoundsBuilder.getBounds();
                if (penser.size() > 1) {
                    LatLngBounds latLngBounds = latLngBoundsBuilder.build();
                    int dis = (int) MathUtils.dp2px(LKMap.getApplicationContext(), 85);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, dis, topH, dis, bottomH);
                    animateCamera(cameraUpdate, callback);

                } else {
                    if (penser.size() == 1) {
                        LatLng penserLatLng = penser.get(0);
                        float bottomHalf = (float) bottomH / (float) 2;
                        if (vectorUtils == null) {
                            vectorUtils = new VectorUtils(LKMap.getApplicationContext());
                        }
                        double zoom = getCameraPosition().zoom;
                        Vector2D vector2D = vectorUtils.handleMercator(penserLatLng.getLongitude(), penserLatLng.getLatitude(), bottomHalf, zoom);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(vector2D.getY(), vector2D.getX()));
                        animateCamera(cameraUpdate, callback);
                    }
                }

            }

        }
    }

    public List<LineNumBean> getLineNumBeans() {
        return lineNumBeans;
    }

    public void addLineNumBean(LineNumBean bean) {
        if (lineNumBeans == null) {
            lineNumBeans = new ArrayList<>();
        }
        lineNumBeans.add(bean);
    }

    public void clearLineNumBeans() {
        if (lineNumBeans != null) {
            lineNumBeans.clear();
        }
    }

    /**
     * Fits the camera to the footmark data, redraws the track and takes a snapshot a second later.
     */
    public void snapshot(int top, int bottom, MapSnapCallback callback) {
        if (footMarkBean != null) {
            List<FootMarkBean.ItemsBean> datas = footMarkBean.getItems();
            if (datas != null && datas.size() > 0) {
                if (datas.size() == 1) {
                    FootMarkBean.ItemsBean data = datas.get(0);
                    String lat = data.getPosition_lat();
                    String lng = data.getPosition_lng();
                    double latDouble = Double.valueOf(lat);
                    double lngDouble = Double.valueOf(lng);
                    if (latDouble < -90 || latDouble > 90 || lngDouble > 180 || lngDouble < -180) {
                        return;
                    }
                    moveMap(new LatLng(latDouble, lngDouble), callback);
                } else {
                    List<LatLng> latLngList = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        FootMarkBean.ItemsBean data = datas.get(i);
                        String lat = data.getPosition_lat();
                        String lng = data.getPosition_lng();
                        double latDouble = Double.valueOf(lat);
                        double lngDouble = Double.valueOf(lng);
                        if (latDouble < -90 || latDouble > 90 || lngDouble > 180 || lngDouble < -180) {
                            return;
                        }
                        latLngList.add(new LatLng(latDouble, lngDouble));
                    }
                    LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder().includes(latLngList);
                    List<LatLng> penser = latLngBoundsBuilder.getBounds();
                    if (penser.size() > 1) {
                        LatLngBounds latLngBounds = latLngBoundsBuilder.build();
                        int dis = (int) MathUtils.dp2px(LKMap.getApplicationContext(), 85);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, dis, top, dis, bottom);
                        animateCamera(cameraUpdate, new CancelableCallback() {
                            @Override
                            public void onFinish() {
                                drawTrack();
                                // Waits 1000 ms after drawTrack before taking the snapshot, giving
                                // the redrawn content time to reach the screen.
                                mapView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        snapshot(new SnapshotReadyCallback() {
                                            @Override
                                            public void onSnapshotReady(Bitmap bitmap) {
                                                if (callback != null) {
                                                    callback.snap(bitmap);
                                                }
                                            }
                                        });
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else if (penser.size() == 1) {
                        moveMap(penser.get(0), callback);
                    }
                }
            }
        }
    }

    /**
     * Centres on latLng with the default 300 ms animation, redraws the track, and snapshots 1000
     * ms later. A cancelled move produces no snapshot. A null callback is allowed, and the bitmap
     * is then dropped.
     */
    public void moveMap(LatLng latLng, MapSnapCallback callback) {
        animateCamera(CameraUpdateFactory.newLatLng(latLng), new CancelableCallback() {
            @Override
            public void onFinish() {
                drawTrack();
                mapView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        snapshot(new SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap bitmap) {
                                if (callback != null) {
                                    callback.snap(bitmap);
                                }
                            }
                        });
                    }
                }, 1000);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Creates the four GeoJSON sources that the animation listeners write to. It must run before
     * any of those listeners fire.
     */
    private void initSources() {
        geoJsonSource = new GeoJsonSource(GEO_SOURCE_ID);
        dotGeoJsonSource = new GeoJsonSource(DOT_SOURCE_ID);
        addSource(geoJsonSource);
        addSource(dotGeoJsonSource);
        addSource(new GeoJsonSource(LINE_SOURCE_ID));
        addSource(new GeoJsonSource(ANIMATION_LINE_SOURCE_ID));
    }

    // Moving dot drawn at the head of the animated line
    private void initSymbolLayer() {
        // Registers the moving-dot image under the name that the symbol layer below refers to.
        addImage("moving-red-marker", BitmapFactory.decodeResource(LKMap.getApplicationContext().getResources(), R.drawable.pink_dot));
        SymbolLayer pinkMarkerSymbolLayer = new SymbolLayer("symbol-layer-id", DOT_SOURCE_ID);
        pinkMarkerSymbolLayer.withProperties(
                PropertyFactory.iconImage("moving-red-marker"),
                PropertyFactory.iconSize(1f),
                PropertyFactory.iconOffset(new Float[]{5f, 0f}),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconAllowOverlap(true)
        );

        // Placed below road-label so the labels draw above the moving dot.
        addLayerBelow(pinkMarkerSymbolLayer, "road-label");
    }

    /**
     * 动画过程需要初始化一个source，路线需要初始化一个Source
     */
    private void initDotLinePath() {
        // Three line layers with the same style, one per source: the kept marker line, the per-leg
        // animated line, and the smooth-drawing line.
        LineLayer lineLayer = new LineLayer("line-layer-id", LINE_SOURCE_ID);
        lineLayer.withProperties(
                PropertyFactory.lineColor(Color.parseColor("#F13C6E")),
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineWidth(4f)
        );

        addLayerBelow(lineLayer, "road-label");

        // ANIMATION_LINE_SOURCE_ID
        LineLayer animationLineLayer = new LineLayer("animation-line-layer-id", ANIMATION_LINE_SOURCE_ID);
        animationLineLayer.withProperties(
                PropertyFactory.lineColor(Color.parseColor("#F13C6E")),
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineWidth(4f)
        );

        addLayerBelow(animationLineLayer, "road-label");

        LineLayer singleLineLayer = new LineLayer("single-line-layer-id", GEO_SOURCE_ID);
        singleLineLayer.withProperties(
                PropertyFactory.lineColor(Color.parseColor("#F13C6E")),
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineWidth(4f)
        );

        addLayerBelow(singleLineLayer, "road-label");
    }

    /**
     * Toggles visibility of the layer with id line-layer-id. getLayerAs returns null before
     * initDotLinePath has added it, and setProperties then throws NullPointerException.
     */
    @UiThread
    private void enableAnimationLineLayer(boolean enable) {
        LineLayer animationLineLayer = getLayerAs("line-layer-id");
        if (enable) {
            animationLineLayer.setProperties(
                    PropertyFactory.visibility("visible")
            );
        } else {
            animationLineLayer.setProperties(
                    PropertyFactory.visibility("none")
            );
        }
    }

    // 模式切换事件
    public void setRailWifi(boolean b) {
        isRailWifi = b;
        if (mapView != null) {
            mapView.clearCacheList();
        }
    }

    public boolean isRailWifi() {
        return isRailWifi;
    }

    /**
     * A null list or fewer than two station names is ignored, and the previous names stay.
     */
    public void setTrack(List<String> stationNames) {
        if (stationNames == null || stationNames.size() <= 1) {
            return;
        }
        this.stationNames = stationNames;
        if (mapView != null) {
            mapView.showTrainLine(stationNames);
        }

    }

    public List<String> getTrack() {
        return stationNames;
    }

    /**
     * Mode 2 turns zoom gestures on. Mode 1 turns them off and is passed on to the map view. Any
     * other value is only stored.
     */
    public void setMapMode(int mode) {
        this.mode = mode;
        if (mode == 2) {
            // 国境站
            getUiSettings().setZoomGesturesEnabled(true);
        } else if (mode == 1) {
            // 铁路
            getUiSettings().setZoomGesturesEnabled(false);
            if (mapView != null) {
                mapView.setMapMode(mode);
            }
        }

    }

    public int getMapMode() {
        return mode;
    }

    private boolean isRailWifi;

    /**
     * Value type interpolated by zoomPositionEvaluator. fraction records how far the animator had
     * got when the value was made.
     */
    private static final class ZoomPosition {

        private double zoom;
        private LatLng position;
        private double fraction;

        public double getFraction() {
            return fraction;
        }

        public void setFraction(double fraction) {
            this.fraction = fraction;
        }

        public ZoomPosition(double zoom, LatLng position) {
            this.zoom = zoom;
            this.position = position;
        }

        public ZoomPosition(double zoom, LatLng position, double fraction) {
            this.zoom = zoom;
            this.position = position;
            this.fraction = fraction;
        }

        public double getZoom() {
            return zoom;
        }

        public void setZoom(double zoom) {
            this.zoom = zoom;
        }

        public LatLng getPosition() {
            return position;
        }

        public void setPosition(LatLng position) {
            this.position = position;
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the camera and marker part of one leg. It hides both marker views, then pans the camera
     * from startPoint to endPoint over 3000 ms at tilt TILT. Next it fades and rotates the target
     * marker in over 2000 ms, draws the end point's content, and continues with the next leg. When
     * isZoomOut is true, the camera first moves to zoom 10 at endPoint over 2000 ms, the line
     * layer is shown again, and the reveal waits a further 500 ms.
     */
    private void animate(ValueAnimator.AnimatorUpdateListener animatorUpdateListener
            , Animator.AnimatorListener animatorListener
            , List<FootMarkBean.ItemsBean> datas
            , MarkerView startMarkerView
            , FootMarkBean.ItemsBean startPoint
            , FootMarkBean.ItemsBean endPoint
            , MarkerView targetMarker, int nextStart, boolean isZoomOut) {
        // Both marker views are made fully transparent for the pan. Only the target is faded back
        // in at the end of this leg.
        startMarkerView.setAlpha(0.0f);
        updateMarker(startMarkerView);

        targetMarker.setAlpha(0.0f);
        updateMarker(targetMarker);

        animateZoom(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Only the position of the interpolated ZoomPosition is used. Its zoom
                        // value is never put into the CameraPosition, so the pan changes only
                        // target and tilt. A new default-length camera animation is requested on
                        // every animator frame.
                        ZoomPosition zoomPosition = (ZoomPosition) animation.getAnimatedValue();
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(zoomPosition.position).tilt(TILT).build();
                        animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                }, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isZoomOut) {
                            BezierUtils.enableLines(false);
                            // This is where zoom 10 at the end point is actually applied. The end
                            // ZoomPosition also names level 10, but that zoom is not applied
                            // during the pan.
                            CameraPosition cameraPosition = new CameraPosition.Builder().zoom(10).target(getLatLng(endPoint)).build();
                            CameraUpdate updete = CameraUpdateFactory.newCameraPosition(cameraPosition);
                            animateCamera(updete, 2000, new CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    // Shows the line-layer-id layer again, which animateMarker hid
                                    // at the start of a long leg.
                                    enableAnimationLineLayer(true);
                                    new Timer().schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            Observable.just(1)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Integer>() {
                                                        @Override
                                                        public void accept(Integer integer) throws Exception {
                                                            // playTime runs from 0 to 1 with overshoot, and
                                                            // alpha and rotation follow it. At 0.5 the marker
                                                            // has alpha 0.5 and rotation 45. At 1 it has alpha 1
                                                            // and rotation 0. While the interpolator overshoots
                                                            // past 1, for example 1.1, the rotation briefly
                                                            // becomes -9.
                                                            showTrackMarker(animation -> {
                                                                        float playTime = (float) animation.getAnimatedValue();
                                                                        if (null != targetMarker) {
                                                                            targetMarker.setAlphaDirectly(1.0f * playTime);
                                                                            targetMarker.setRotationDirectly(90 * (1 - playTime));
                                                                            updateMarker(targetMarker);
                                                                        }

                                                                    }, new AnimatorListenerAdapter() {
                                                                        @Override
                                                                        public void onAnimationEnd(Animator animation) {
                                                                            super.onAnimationEnd(animation);
                                                                            Observable.just(1).subscribeOn(Schedulers.io())
                                                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                                                    .subscribe(new Consumer<Integer>() {
                                                                                        @Override
                                                                                        public void accept(Integer integer) throws Exception {
                                                                                            // After the reveal, the end point's content is drawn
                                                                                            // and the next leg starts. The target marker becomes
                                                                                            // the next leg's start marker and endPoint becomes
                                                                                            // its start point.
                                                                                            BezierUtils.drawFootMarkPointContent(LKMapController.this, Arrays.asList(endPoint));
                                                                                            animateMarker(animatorUpdateListener, animatorListener, datas, nextStart, targetMarker, endPoint);
                                                                                        }
                                                                                    });
                                                                        }
                                                                    }, targetMarker
                                                            );
                                                        }
                                                    });
                                        }
                                    }, 500);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else {
                            Observable.just(1)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {

                                            // Same reveal as the long-leg branch, but it starts
                                            // straight after the pan with no zoom step and no 500
                                            // ms pause.
                                            showTrackMarker(animation -> {
                                                        float playTime = (float) animation.getAnimatedValue();
                                                        if (null != targetMarker) {
                                                            targetMarker.setAlphaDirectly(1f * playTime);
                                                            targetMarker.setRotationDirectly(90 * (1 - playTime));
                                                            updateMarker(targetMarker);
                                                        }
                                                    }
                                                    , new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            super.onAnimationEnd(animation);
                                                            Observable.just(1).subscribeOn(Schedulers.io())
                                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                                    .subscribe(new Consumer<Integer>() {
                                                                        @Override
                                                                        public void accept(Integer integer) throws Exception {
                                                                            BezierUtils.drawFootMarkPointContent(LKMapController.this, Arrays.asList(endPoint));
                                                                            animateMarker(animatorUpdateListener, animatorListener, datas, nextStart, targetMarker, endPoint);
                                                                        }
                                                                    });
                                                        }
                                                    }, targetMarker
                                            );
                                        }
                                    });
                        }
                    }
                },
                new ZoomPosition(cuurentZoom, getLatLng(startPoint)),
                new ZoomPosition(10f, getLatLng(endPoint))
        );
    }


    /**
     * Plays one leg of the track animation, from startPoint to the item at index start, and is
     * called again with start + 1 once that leg's marker reveal ends. The track therefore plays as
     * a chain of legs. With n items there are n - 1 legs: four items give legs 0→1, 1→2 and 2→3.
     * The chain stops once start reaches datas.size(). If a camera move in a leg is cancelled, the
     * chain stops at that leg, because every onCancel here is empty.
     */
    private void animateMarker(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener,
                               List<FootMarkBean.ItemsBean> datas, int start
            , MarkerView startMarkerView, FootMarkBean.ItemsBean startPoint) {
        if (start < datas.size()) {
            FootMarkBean.ItemsBean endPoint = datas.get(start);

            // The end marker is added at alpha 0 and stays invisible until showTrackMarker fades
            // it in at the end of the leg.
            MarkerView endMarkerView = addTrackMarker(endPoint);
            endMarkerView.setAlpha(0.0f);
            updateMarker(endMarkerView);


            final MarkerView targetMarker = endMarkerView;
            // The line animation starts before any camera work, so its 3000 ms run overlaps the
            // camera stage. For a short leg that is the 3000 ms pan. For a long leg it is the 2000
            // ms zoom-out, the 500 ms pause and the start of the pan.
            drawLineWithMarker(animatorUpdateListener, animatorListener, getLatLng(startPoint), getLatLng(endPoint));
            int nextStart = start + 1;

            // Segments longer than 50 km zoom the camera out first
            boolean isZoomOut = LocationUtils.getDistance(getLatLng(startPoint), getLatLng(endPoint)) > 50 * 1000;
            // For a short leg (keepLine true), markerLinePointList is kept at the end of the line
            // animation, so the line on LINE_SOURCE_ID keeps growing from one leg to the next. For
            // a long leg it is cleared when that leg's line ends.
            keepLine = !isZoomOut;
            if (isZoomOut) {
                // Hides the layer with id line-layer-id for the long leg. animate shows it again
                // once the camera has reached zoom 10 at the end point.
                enableAnimationLineLayer(false);
                // Moves the camera to the start point at the zoom captured by drawTrackSmoothly,
                // over 2000 ms. The leg itself begins only after that move finishes and a further
                // 500 ms pass.
                zoomOut(startPoint, new CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // The TimerTask runs on the Timer's own background thread, and each call
                        // here creates a new Timer. The Observable hop below brings the work back
                        // to the main thread, because animate starts ValueAnimators and updates
                        // marker views.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                // This call runs on the Timer thread, before the hop to the main
                                // thread.
                                BezierUtils.enableLines(true);
                                Observable.just(1)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                animate(animatorUpdateListener, animatorListener, datas, startMarkerView, startPoint, endPoint, targetMarker, nextStart, isZoomOut);
                                            }
                                        });
                            }
                        }, 500);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                animate(animatorUpdateListener, animatorListener, datas, startMarkerView, startPoint, endPoint, targetMarker, nextStart, isZoomOut);
            }

        }
    }

    /**
     * Uses the zoom captured by drawTrackSmoothly, not the current camera zoom.
     */
    private void zoomOut(FootMarkBean.ItemsBean startPoint, CancelableCallback callback) {
        CameraPosition cameraPosition = new CameraPosition.Builder().zoom(cuurentZoom).target(getLatLng(startPoint)).build();
        CameraUpdate updete = CameraUpdateFactory.newCameraPosition(cameraPosition);
        animateCamera(updete, 2000, callback);
    }

    /**
     * Adds a hidden marker for every member of data's group except its head at index 0, and
     * returns the group size including the head. For example, a group of 4 yields 3 markers and
     * returns 4. If getPointList finds no group, datas is null and size() throws.
     */
    private int addChildren(FootMarkBean.ItemsBean startPoint) {
        List<FootMarkBean.ItemsBean> datas = getPointList(startPoint);
        List<MarkerView> markerViews = new ArrayList<>();
        for (int i = 1; i < datas.size(); i++) {
            FootMarkBean.ItemsBean data = datas.get(i);
            double startLat = Double.valueOf(data.getPosition_lat());
            double startLng = Double.valueOf(data.getPosition_lng());
            LatLng start = new LatLng(startLat, startLng);

            FooterMarkerViewOptions markerViewOptions = new FooterMarkerViewOptions();
            markerViewOptions.alpha(0.0f)
                    .rotation(270)
                    .itemsBean(data)
                    .position(start);
            MarkerView item = addMarker(markerViewOptions);
            markerViews.add(item);

        }
        setMarkerViews(markerViews);
        FooterMarkerAdapter adapter = new FooterMarkerAdapter(LKMap.getApplicationContext(), this);
        getMarkerViewManager().addMarkerViewAdapter(adapter, false);
        return datas.size();
    }

    /**
     * Runs over 3000 ms, the same length as the line animation, so pan and line end together on a
     * short leg.
     */
    private void animateZoom(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener,
                             ZoomPosition startPosition, ZoomPosition endPosition) {
        ValueAnimator valueAnimator = ObjectAnimator.ofObject(zoomPositionEvaluator, startPosition, endPosition);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(animatorUpdateListener);
        valueAnimator.addListener(animatorListener);
        valueAnimator.start();
    }

    /**
     * Runs a 0 to 1 progress over 2000 ms with an overshoot, so values briefly pass 1 before
     * settling.
     */
    private void showTrackMarker(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener,
                                 MarkerView markerView) {
        ValueAnimator valueAnimator = ObjectAnimator.ofObject(zoomEvaluator, 0f, 1f);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(animatorUpdateListener);
        valueAnimator.addListener(animatorListener);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.start();
    }

    /**
     * 动画
     */
    private final ValueAnimator.AnimatorUpdateListener imageAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LatLng point = (LatLng) animation.getAnimatedValue();

            Point targetPoint = Point.fromLngLat(point.getLongitude(), point.getLatitude());
            if (null != dotGeoJsonSource) {
                dotGeoJsonSource.setGeoJson(targetPoint);

                GeoJsonSource lineGeoJsonSource = getSourceAs(LINE_SOURCE_ID);

                markerLinePointList.add(targetPoint);

                GeoJsonSource animationLineGeoJsonSource = getSourceAs(ANIMATION_LINE_SOURCE_ID);

                animationLinePointList.add(targetPoint);

                if (null != lineGeoJsonSource) {
                    lineGeoJsonSource.setGeoJson(Feature.fromGeometry(LineString.fromLngLats(markerLinePointList)));
                }

                if (null != animationLineGeoJsonSource) {
                    animationLineGeoJsonSource.setGeoJson(Feature.fromGeometry(LineString.fromLngLats(animationLinePointList)));
                }

            }
        }
    };

    /**
     * Used on the path that drawLineSmoothly drives. Each frame appends a point to
     * lineLinePointList and redraws the GEO_SOURCE_ID line. geoJsonSource is created in
     * initSources and is null before it runs.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LatLng value = (LatLng) animation.getAnimatedValue();
            Point point = Point.fromLngLat(value.getLongitude(), value.getLatitude());

            lineLinePointList.add(point);

            geoJsonSource.setGeoJson(Feature.fromGeometry(LineString.fromLngLats(lineLinePointList)));

        }
    };

    /**
     * Resets the partial line at the start of each line animation and tidies up at its end. This
     * keeps legs from drawing on top of each other's partial lines.
     */
    private final Animator.AnimatorListener animatorEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // 下一次过程清空
            animationLinePointList.clear();
            GeoJsonSource source = getSourceAs(ANIMATION_LINE_SOURCE_ID);
            source.setGeoJson(Feature.fromGeometry(LineString.fromLngLats(animationLinePointList)));
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // The GEO_SOURCE_ID line is always emptied at the end. The LINE_SOURCE_ID points
            // survive only when keepLine was set for this leg.
            lineLinePointList.clear();

            if (!keepLine) {
                markerLinePointList.clear();
            }

            geoJsonSource.setGeoJson(Feature.fromGeometry(LineString.fromLngLats(lineLinePointList)));

            GeoJsonSource lineGeoJsonSource = getSourceAs(LINE_SOURCE_ID);

            lineGeoJsonSource.setGeoJson(Feature.fromGeometry(LineString.fromLngLats(markerLinePointList)));

            // An empty FeatureCollection removes the moving dot once the line animation ends.
            dotGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(new ArrayList<>()));
        }
    };

    /**
     * A 3000 ms interpolation from start to end. Every frame's value comes from the shared
     * latLngEvaluator instance.
     */
    public void drawLine(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener, LatLng start, LatLng end) {
        ValueAnimator valueAnimator = ObjectAnimator.ofObject(latLngEvaluator, start, end);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(animatorUpdateListener);
        valueAnimator.addListener(animatorListener);
        valueAnimator.start();
    }

    /**
     * Same timing and evaluator as drawLine. animateMarker uses this one for each leg.
     */
    public void drawLineWithMarker(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener, LatLng start, LatLng end) {
        ValueAnimator valueAnimator = ObjectAnimator.ofObject(latLngEvaluator, start, end);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(animatorUpdateListener);
        valueAnimator.addListener(animatorListener);
        valueAnimator.start();
    }

    /**
     * Same parsing rules as changeMapSize, but no range check: a non-numeric coordinate throws.
     */
    private LatLng getLatLng(FootMarkBean.ItemsBean data) {
        double startLat = Double.valueOf(data.getPosition_lat());
        double startLng = Double.valueOf(data.getPosition_lng());
        LatLng start = new LatLng(startLat, startLng);
        return start;
    }

    public void animateTrack() {
        animateTrack(imageAnimatorUpdateListener, animatorEndListener);
    }

    /**
     * 执行从起点开始到终点的动画
     */
    public void animateTrack(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener) {
        // Pitches the camera to TILT before the first leg. Each pan frame in animate also asks for
        // TILT.
        setTilt(TILT);
        BezierUtils.clear(this);
        BezierUtils.drawFootMarkPointContent(this, yieldResults);

        // Newest items first
        List<FootMarkBean.ItemsBean> datas = footMarkBean.getItems();
        Collections.sort(datas, (o1, o2) -> {
            long long1 = o1.getPub_time();
            long long2 = o2.getPub_time();
            if (long1 < long2) {
                return 1;
            } else if (long1 > long2) {
                return -1;
            } else {
                return 0;
            }

        });

        // With exactly one item, the start marker is shown and animateMarker returns at once,
        // because index 1 is not less than a size of 1.
        if (datas.size() >= 1) {

            FootMarkBean.ItemsBean startPoint = datas.get(0);
            MarkerView startMarkerView = addTrackMarker(startPoint);
            startMarkerView.setVisible(true);
            startMarkerView.setAlpha(1.0f);
            startMarkerView.setRotation(0);

            updateMarker(startMarkerView);
            BezierUtils.drawFootMarkPointContent(this, Arrays.asList(startPoint));
            BezierUtils.drawLine(this, datas, LKMap.getApplicationContext());

            // Starts at index 1 because item 0 is the start point, which is already placed and
            // visible.
            animateMarker(animatorUpdateListener, animatorListener, datas, 1, startMarkerView, startPoint);
        }


    }

    /**
     * Each call adds one marker view, hidden, at alpha 0 and rotated 270. setMarkerViews appends
     * it to markerViews rather than replacing the list. Each call also registers another
     * FooterMarkerAdapter with the MarkerViewManager.
     */
    private MarkerView addTrackMarker(FootMarkBean.ItemsBean startPoint) {
        List<MarkerView> markerViewList = new ArrayList<>();
        double startLat = Double.valueOf(startPoint.getPosition_lat());
        double startLng = Double.valueOf(startPoint.getPosition_lng());
        LatLng start = new LatLng(startLat, startLng);

        FooterMarkerViewOptions markerViewOptions = new FooterMarkerViewOptions();
        markerViewOptions.alpha(0.0f)
                .rotation(270)
                .visible(false)
                .itemsBean(startPoint)
                .position(start);

        MarkerView startMarkerView = addMarker(markerViewOptions);
        // Alpha is set again on the created marker and pushed through updateMarker so the view
        // reflects it.
        startMarkerView.setAlpha(0.0f);
        updateMarker(startMarkerView);

        markerViewList.add(startMarkerView);
        setMarkerViews(markerViewList);
        FooterMarkerAdapter adapter = new FooterMarkerAdapter(LKMap.getApplicationContext(), this);
        getMarkerViewManager().addMarkerViewAdapter(adapter, false);
        return startMarkerView;
    }

    /**
     * Returns the group in beforeResults whose first item equals data, or null if no group starts
     * with it. beforeResults is filled by drawTrackSmoothly. Before that it is null and the loop
     * throws NullPointerException. Every group must hold at least one item.
     */
    private List<FootMarkBean.ItemsBean> getPointList(FootMarkBean.ItemsBean data) {
        for (List<FootMarkBean.ItemsBean> list : beforeResults) {
            FootMarkBean.ItemsBean start = list.get(0);
            if (data.equals(start)) {
                return list;
            }
        }
        return null;
    }
}
