package com.se.semapsdk;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.se.LKMapSDKApp;
import com.se.business.config.MapConfig;
import com.se.semapsdk.camera.CameraUpdateFactory;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.maps.OnMapReadyCallback;
import com.se.semapsdk.model.URLBean;
import com.se.semapsdk.utils.LatLngZoom;

/**
 * The map SDK's entry: one map view shared by all map screens (moved into the screen that shows it), its
 * controller once ready, the user id sent with POI requests, the service URLs and the map token.
 */
public class LKMap {

    private static LKMap instance;
    private static Context applicationContext;
    private MapView mapView;
    private LKMapController lkMapController;
    private String uid = "";
    private URLBean lkUrl;
    private String accessToken;

    private LKMap(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LKMapSDKApp.initialContext(applicationContext);
        MapConfig.getInstance().initConfig();
        // the marker views draw their pictures with Fresco
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(applicationContext);
        }
    }

    public static synchronized LKMap getInstance(Context context) {
        if (instance == null) {
            instance = new LKMap(context);
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Builds the shared map view (once) with the configured style and zoom limits.
     */
    public MapView loadMap() {
        if (mapView == null) {
            mapView = new MapView(applicationContext);
            MapConfig config = MapConfig.getInstance();
            if (config.getMapStyle() != null) {
                mapView.setStyleUrl(config.getMapStyle());
            }
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(LKMapController controller) {
                    MapConfig config = MapConfig.getInstance();
                    if (config.getMinZoom() > 0) {
                        controller.setMinZoomPreference(config.getMinZoom());
                    }
                    if (config.getMaxZoom() > 0) {
                        controller.setMaxZoomPreference(config.getMaxZoom());
                    }
                    mapView.addMoveListener(controller);
                    lkMapController = controller;
                }
            });
        }
        return mapView;
    }

    public MapView getMapView() {
        return loadMap();
    }

    /** Null until the map is ready. */
    public LKMapController getLKMapController() {
        return lkMapController;
    }

    /**
     * Puts the shared map view at the bottom of the group, filling it.
     */
    public void addMapToGroup(ViewGroup group) {
        MapView view = loadMap();
        if (view.getParent() == group) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        group.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the map view out of the screen that held it, so that the given group can take it.
     */
    public void removeMapGroup(MapView view, ViewGroup group) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void onStart() {
        loadMap().onStart();
    }

    public void onPause() {
        loadMap().onPause();
    }

    public void onLowMemory() {
        loadMap().onLowMemory();
    }

    /**
     * The camera as it is now, to come back to after another screen used the map.
     */
    public LatLngZoom start() {
        return lkMapController != null ? lkMapController.getLatLngZoom() : null;
    }

    /**
     * The map comes back into the group, at the saved camera.
     */
    public void onResume(ViewGroup group, LatLngZoom center) {
        addMapToGroup(group);
        setCenter(center);
        mapView.onResume();
    }

    /**
     * Moves the camera to the centre and zoom.
     */
    public void setCenter(LatLngZoom center) {
        if (lkMapController != null && center != null && center.getLatLng() != null) {
            lkMapController.moveCamera(CameraUpdateFactory.newLatLngZoom(center.getLatLng(), center.getZoom()));
        }
    }

    /**
     * Asks for the POIs of the visible map again.
     */
    public void doPoiRequest() {
        loadMap().refreshPoiContent();
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUID() {
        return uid;
    }

    /**
     * The service URLs as JSON (hosts and paths of the POI, landmark and search services).
     */
    public void setLKUrl(String json) {
        lkUrl = new Gson().fromJson(json, URLBean.class);
    }

    public URLBean getLkUrl() {
        return lkUrl;
    }

    /** The map token the server hands out; kept for the tile requests a renderer makes. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
