/*
 * Holds one process-wide instance that owns the application context, a location engine, a
 * connectivity flag, a settable base address string and the single map view with its map object.
 * getInstance must run first: it builds the instance, sets up connectivity callbacks and
 * initializes the Fresco image pipeline once, and the other static accessors read the instance
 * without creating it. Screens obtain the shared view through getMapView, which reuses it or
 * builds it lazily, then forward their lifecycle events to the methods here. onResume reattaches
 * the view to a container and can restore a camera saved by start, and onDestroy drops both view
 * and map so the next request builds fresh ones.
 */
package com.se.semapsdk;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.se.location.location.LocationEngine;
import com.se.location.location.LocationEnginePriority;
import com.se.location.location.LocationEngineProvider;
import com.se.semapsdk.camera.CameraPosition;
import com.se.semapsdk.camera.CameraUpdateFactory;
import com.se.semapsdk.constants.MapboxConstants;
import com.se.semapsdk.exceptions.MapboxConfigurationException;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.http.MyBitmapMemoryCacheParamsSupplier;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.maps.MapboxMap;
import com.se.semapsdk.maps.OnMapReadyCallback;
import com.se.semapsdk.net.ConnectivityReceiver;
import com.se.semapsdk.utils.LatLngZoom;

/**
 * 管理地图单例  map view、定位引擎、http配置、图片加载配置
 */
@UiThread
public final class Mapbox {

    @SuppressLint("StaticFieldLeak")
    private static Mapbox INSTANCE;
    private Context context;
    private String accessToken;
    private LocationEngine locationEngine;
    /**
     * Null means no override, so isConnected falls back to querying ConnectivityManager; a value
     * set through setConnected wins over that live query.
     */
    private Boolean connected;
    private String lkUrl = "https://api.example";

    /**
     * Filled only when the map becomes ready inside loadMap's callback, or through setMapboxMap,
     * so it can be null right after a view is created.
     */
    private MapboxMap mMapboxMap;
    private MapView mapView;

    Mapbox(@NonNull Context context, @NonNull String accessToken, LocationEngine locationEngine) {
        this.context = context;
        this.accessToken = accessToken;
        this.locationEngine = locationEngine;
    }

    @UiThread
    public static synchronized Mapbox getInstance(@NonNull Context context) {
        // Creation happens once; later calls skip to the Fresco check and return the existing
        // instance, and their context is used only if Fresco still needs initializing.
        if (INSTANCE == null) {
            Context appContext = context.getApplicationContext();
            LocationEngine locationEngine = new LocationEngineProvider(context).obtainBestLocationEngineAvailable();
            INSTANCE = new Mapbox(appContext, "", locationEngine);

            locationEngine.setPriority(LocationEnginePriority.LOW_POWER);//LOW_POWER

            // Initialize connectivity callbacks
            ConnectivityReceiver.instance(appContext);
        }

        //初始化ImageFresco
        if (!Fresco.hasBeenInitialized()) {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            MyBitmapMemoryCacheParamsSupplier bitmapCacheParamsSupplier = new MyBitmapMemoryCacheParamsSupplier(mActivityManager);
            // getApplicationContext reads INSTANCE, so this block must stay after the creation
            // step above.
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getApplicationContext())
                    .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                    .setDownsampleEnabled(true)
                    .build();
            Fresco.initialize(getApplicationContext(), config);
        }
        return INSTANCE;
    }

    /**
     * Get the access token for the application.
     *
     * @return the current access token
     */
    public static String getAccessToken() {
        validateMapbox();
        return INSTANCE.accessToken;
    }

    // Valid the state of the Mapbox instance and throw a exception if invalid
    private static void validateMapbox() throws MapboxConfigurationException {
        if (INSTANCE == null) {
            throw new MapboxConfigurationException();
        }
    }

    // Valid the supplied access token.
    private static void validateAccessToken() throws MapboxConfigurationException {
        String accessToken = INSTANCE.accessToken;
        if (TextUtils.isEmpty(accessToken)
                || (!accessToken.toLowerCase(MapboxConstants.MAPBOX_LOCALE).startsWith("pk.") && !accessToken.toLowerCase(MapboxConstants.MAPBOX_LOCALE).startsWith("sk."))) {
            throw new MapboxConfigurationException();
        }
    }

    /**
     * Get the current application level Context.
     *
     * @return the current application level context
     */
    public static Context getApplicationContext() {
        // Like the other static accessors below, this dereferences INSTANCE without checking it,
        // so getInstance must have been called first.
        return INSTANCE.context;
    }

    public static synchronized void setConnected(Boolean connected) {
        INSTANCE.connected = connected;
    }

    public static synchronized Boolean isConnected() {
        // Example: after setConnected(false) this returns false even on a live network;
        // setConnected(null) brings back the live query below.
        if (INSTANCE.connected != null) {
            return INSTANCE.connected;
        }

        ConnectivityManager connectivityManager
                = (ConnectivityManager) INSTANCE.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network yields false rather than null.
        return activeNetwork != null
                && activeNetwork.isConnected();
    }

    public static LocationEngine getLocationEngine() {
        return INSTANCE.locationEngine;
    }

    /**
     * 清除图片缓存
     */
    public static void clearImageCache() {
        Fresco.getImagePipeline().clearCaches();
    }

    //设置mapboxmap对象 用于交互操作
    public void setMapboxMap(MapboxMap mapboxMap) {
        this.mMapboxMap = mapboxMap;
    }

    public MapboxMap getMapboxMap() {
        return mMapboxMap;
    }

    public MapView loadMap(Context context) {
        mapView = new MapView(context);
        mapView.setStyleUrl("asset://style/mapStyle.json");
        // The map loads asynchronously; until this callback runs, getMapboxMap returns null and
        // start returns null.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                mapView.addMoveListener(mapboxMap);
                mMapboxMap = mapboxMap;
            }
        });
        return mapView;
    }

    public void setMapView(MapView mv) {
        this.mapView = mv;
    }

    public MapView getMapView(Context context) {
        // Clearing annotations first means each caller receives the shared view without markers
        // left by a previous screen.
        if (mMapboxMap != null) {
            mMapboxMap.removeAnnotations();//清除地图上所有图标
        }

        if (mapView != null) {
            // A view can have only one parent at a time, so it is detached here so the caller can
            // add it to its own layout.
            ViewGroup parent = (ViewGroup) mapView.getParent();

            if (parent != null) {
                parent.removeView(mapView);
            }
            return mapView;
        } else {
            return loadMap(context);
        }
    }

    // 生命周期
    public void onStart() {
        if (mapView != null) mapView.onStart();

    }

    public void onStop() {
        if (mapView != null) mapView.onStop();
    }

    public void onPause() {
        if (mapView != null) mapView.onPause();
    }

    public void onLowMemory() {
        if (mapView != null) mapView.onLowMemory();
    }

    public LatLngZoom start() {
        if (mMapboxMap != null) {
            // The center comes from the bounds of the visible region rather than from the camera
            // target.
            LatLng center = mMapboxMap.getProjection().getVisibleRegion().latLngBounds.getCenter();

            CameraPosition position = mMapboxMap.getCameraPosition();
            // Example: with no camera position the result carries zoom 15.0; with a camera at zoom
            // 12.5 it carries 12.5.
            double zoom = 15.0;
            if(position != null){
                zoom = position.zoom;
            }
            LatLngZoom latLngZoom = new LatLngZoom();
            latLngZoom.setLatLng(center);
            latLngZoom.setZoom(zoom);

            return latLngZoom;
        }
        // Null when the map is not ready yet, which onResume treats as no camera to restore.
        return null;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    public void onResume(@NonNull ViewGroup viewGroup,LatLngZoom latLngZoom) {
        // Unlike the other lifecycle methods there is no null check here, so a view must exist
        // through getMapView or loadMap before this is called, and not after onDestroy.
        mapView.onResume();
        ViewGroup parent = (ViewGroup) (mapView).getParent();
        if (parent != null) {
            parent.removeView(mapView);
        }
        // A null container leaves the view detached but still resumed.
        if (viewGroup != null) {
            viewGroup.addView(mapView);
        }

        if(latLngZoom != null){
            LatLng latLng = latLngZoom.getLatLng();
            double zoom = latLngZoom.getZoom();
            // The camera is restored only when both a saved position and a ready map exist, using
            // the saved zoom as is.
            if(latLng != null && mMapboxMap != null){
                mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,zoom));
            }
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            // Nulling both fields makes the next getMapView build a new view through loadMap
            // instead of returning a destroyed one.
            mapView = null;
        }
        if (mMapboxMap != null) {
            mMapboxMap.clear();//清除地图上所有图标
            mMapboxMap = null;
        }
    }

    /**
     * Replaces the default base address; getLkUrl returns whatever was set last.
     */
    public void setLKUrl(String esUrl) {
        this.lkUrl = esUrl;
    }

    public String getLkUrl() {
        return lkUrl;
    }
}
