// Stand-in for the map engine's MapView (a renderer: no tiles, no GL, no native code). A FrameLayout holding the
// controller, the camera, the layers/sources/markers the app adds and simple pan/tap/long-press gestures; its
// app methods hand the map's content to the app's own code (POI overlay: HttpSlicer -> PoiQuery ->
// PicMarkerViewOptions -> NewPoiMarkerAdapter; footprints: LKMapController; landmarks: LandMarkerQuery).
package com.se.semapsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.se.business.adapter.NewPoiMarkerAdapter;
import com.se.business.config.MapConfig;
import com.se.business.contants.MarkerContants;
import com.se.business.markerview.PicMarkerView;
import com.se.business.markerviewoptions.PicMarkerViewOptions;
import com.se.business.model.LandMarkBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.net.LandMarkerQuery;
import com.se.business.net.PoiQuery;
import com.se.gestures.AndroidGesturesManager;
import com.se.gestures.MoveGestureDetector;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.annotations.MarkerViewManager;
import com.se.semapsdk.camera.CameraUpdateFactory;
import com.se.semapsdk.constants.LKMapConstants;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;
import com.se.semapsdk.maps.widgets.MyLocationViewSettings;
import com.se.semapsdk.utils.HttpSlicer;
import com.se.semapsdk.utils.MathUtils;
import com.se.semapsdk.utils.PoiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout implements LKMapController.OnGesturesManagerInteractionListener {

    public static final int REGION_DID_CHANGE = 3;
    public static final int REGION_DID_CHANGE_ANIMATED = 4;
    public static final int WILL_START_LOADING_MAP = 5;
    public static final int DID_FINISH_LOADING_MAP = 6;
    public static final int DID_FINISH_RENDERING_FRAME = 9;
    public static final int DID_FINISH_RENDERING_FRAME_FULLY_RENDERED = 10;
    public static final int WILL_START_RENDERING_MAP = 11;
    public static final int DID_FINISH_RENDERING_MAP_FULLY_RENDERED = 13;
    public static final int DID_FINISH_LOADING_STYLE = 14;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeMapView nativeMapView;
    private final Transform transform;
    private final Projection projection;
    private final CameraChangeDispatcher cameraChangeDispatcher = new CameraChangeDispatcher();
    private final AnnotationManager annotationManager;
    private final LKMapController lkMapController;
    private AndroidGesturesManager gesturesManager = new AndroidGesturesManager();
    private final List<LKMapController.OnMapClickListener> onMapClickListeners = new ArrayList<>();
    private final List<LKMapController.OnMapLongClickListener> onMapLongClickListeners = new ArrayList<>();
    private final List<LKMapController.OnMoveListener> onMoveListeners = new ArrayList<>();
    private final List<LKMapController.OnScaleListener> onScaleListeners = new ArrayList<>();
    private final List<LKMapController.OnScrollListener> onScrollListeners = new ArrayList<>();
    private final List<LKMapController.OnFlingListener> onFlingListeners = new ArrayList<>();
    private final List<MoveOverListener> moveOverListeners = new ArrayList<>();
    private final List<LocationAnimateCallback> locationAnimateCallbacks = new ArrayList<>();
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private long downTime;
    private boolean moving;
    private double lastZoom;
    private boolean scaleOut;
    private boolean moveOverWired;

    // app content
    private final List<MarkerView> poiMarkers = new ArrayList<>();
    private final List<PoiResponseBean.DataBean.DataListBean> poiCache = new ArrayList<>();
    private final List<PoiResponseBean.DataBean.DataListBean> publishContents = new ArrayList<>();
    private NewPoiMarkerAdapter poiMarkerAdapter;
    private PoiQuery poiQuery;
    private LandMarkerQuery landMarkerQuery;
    private LandMarkBean landMarkBean;
    private boolean poiContent;
    private boolean showMarker = true;
    private boolean overAnimate;
    private MarkerView userLocationMarker;
    private MarkerView searchMarker;
    private MarkerView redPacketMarker;
    private LatLng userLatLng;
    private PoiResponseBean.DataBean.DataListBean currentData;
    private int mapMode = 2;
    private List<String> trainStations = new ArrayList<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nativeMapView = new NativeMapView(this);
        projection = new Projection(nativeMapView);
        transform = new Transform(this, nativeMapView, cameraChangeDispatcher);
        annotationManager = new AnnotationManager(new MarkerViewManager(this));
        lkMapController = new LKMapController(nativeMapView, transform, new UiSettings(), new TrackingSettings(),
                new MyLocationViewSettings(), projection, this, annotationManager,
                cameraChangeDispatcher, this);
        lkMapController.initialise(context, new LKMapControllerOptions());
        setClickable(true);
    }

    Projection getProjection() {
        return projection;
    }

    double clampZoom(double zoom) {
        return transform.clampZoom(zoom);
    }

    /** Called after every camera change: marker views follow, the controller updates its region. */
    void onCameraChanged(boolean animated) {
        double zoom = nativeMapView.getCameraPosition().zoom;
        scaleOut = zoom < lastZoom;
        lastZoom = zoom;
        lkMapController.onUpdateRegionChange();
        nativeMapView.onMapChanged(animated ? REGION_DID_CHANGE_ANIMATED : REGION_DID_CHANGE);
        nativeMapView.onMapChanged(DID_FINISH_RENDERING_FRAME_FULLY_RENDERED);
    }

    /** A renderer draws a frame on each new surface: the frame events follow every attach. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(new Runnable() {
            @Override
            public void run() {
                nativeMapView.onMapChanged(DID_FINISH_RENDERING_FRAME);
                nativeMapView.onMapChanged(DID_FINISH_RENDERING_FRAME_FULLY_RENDERED);
            }
        });
    }

    // engine API

    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                lkMapController.onPreMapReady();
                callback.onMapReady(lkMapController);
                lkMapController.onPostMapReady();
            }
        });
    }

    public void setStyleUrl(String url) {
        lkMapController.setStyleUrl(url);
    }

    public void addOnMapChangedListener(int change, OnMapChangedListener listener) {
        nativeMapView.addOnMapChangedListener(change, listener);
    }

    public void removeOnMapChangedListener(OnMapChangedListener listener) {
        nativeMapView.removeOnMapChangedListener(listener);
    }

    /** Ends of the controller's pans reach the move-over listeners (wired once, however often it is asked). */
    public void addMoveListener(LKMapController controller) {
        if (moveOverWired) {
            return;
        }
        moveOverWired = true;
        controller.addOnMoveListener(new LKMapController.OnMoveListener() {
            @Override
            public void onMoveBegin(MoveGestureDetector detector) {
            }

            @Override
            public void onMove(MoveGestureDetector detector) {
            }

            @Override
            public void onMoveEnd(MoveGestureDetector detector) {
                for (MoveOverListener listener : new ArrayList<>(moveOverListeners)) {
                    listener.moveOver();
                }
            }
        });
    }

    public void addMoveOverListener(MoveOverListener listener) {
        moveOverListeners.add(listener);
    }

    public void addLocationAnimateCallback(LocationAnimateCallback callback) {
        locationAnimateCallbacks.add(callback);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            lkMapController.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onStart() {
        lkMapController.onStart();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        lkMapController.onStop();
    }

    public void onLowMemory() {
        poiCache.clear();
    }

    public void onDestroy() {
        if (poiQuery != null) {
            poiQuery.clearCall();
            poiQuery = null;
        }
        if (landMarkerQuery != null) {
            landMarkerQuery.clearCall();
            landMarkerQuery = null;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        lkMapController.onSaveInstanceState(outState);
    }

    /** Marker views are placed again once their sizes are known. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        annotationManager.update();
    }

    // gestures: one finger pans, a tap clicks, a held press long-clicks

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                downTime = event.getEventTime();
                moving = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moving && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && lkMapController.getUiSettings().isScrollGesturesEnabled()) {
                    moving = true;
                    transform.cancelTransitions();
                    for (LKMapController.OnMoveListener listener : new ArrayList<>(onMoveListeners)) {
                        listener.onMoveBegin(gesturesManager.getMoveGestureDetector());
                    }
                }
                if (moving) {
                    gesturesManager.getMoveGestureDetector().setLastDistance(lastX - x, lastY - y);
                    PointF center = new PointF(nativeMapView.getWidth() / 2 + lastX - x, nativeMapView.getHeight() / 2 + lastY - y);
                    cameraChangeDispatcher.onCameraMoveStarted(LKMapController.OnCameraMoveStartedListener.REASON_API_GESTURE);
                    nativeMapView.setLatLng(projection.fromScreenLocation(center));
                    cameraChangeDispatcher.onCameraMove();
                    for (LKMapController.OnScrollListener listener : new ArrayList<>(onScrollListeners)) {
                        listener.onScroll();
                    }
                    for (LKMapController.OnMoveListener listener : new ArrayList<>(onMoveListeners)) {
                        listener.onMove(gesturesManager.getMoveGestureDetector());
                    }
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moving) {
                    cameraChangeDispatcher.onCameraIdle();
                    for (LKMapController.OnMoveListener listener : new ArrayList<>(onMoveListeners)) {
                        listener.onMoveEnd(gesturesManager.getMoveGestureDetector());
                    }
                    refreshPoiContent();
                } else if (event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
                    LatLng latLng = projection.fromScreenLocation(new PointF(x, y));
                    for (LKMapController.OnMapLongClickListener listener : new ArrayList<>(onMapLongClickListeners)) {
                        listener.onMapLongClick(latLng);
                    }
                } else if (!annotationManager.onTap(new PointF(x, y), 20f)) {
                    annotationManager.deselectMarkers();
                    LatLng latLng = projection.fromScreenLocation(new PointF(x, y));
                    for (LKMapController.OnMapClickListener listener : new ArrayList<>(onMapClickListeners)) {
                        listener.onMapClick(latLng);
                    }
                    performClick();
                }
                moving = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onSetScrollListener(LKMapController.OnScrollListener listener) {
        onScrollListeners.clear();
        if (listener != null) {
            onScrollListeners.add(listener);
        }
    }

    @Override
    public void onAddScrollListener(LKMapController.OnScrollListener listener) {
        onScrollListeners.add(listener);
    }

    @Override
    public void onRemoveScrollListener(LKMapController.OnScrollListener listener) {
        onScrollListeners.remove(listener);
    }

    @Override
    public void onSetFlingListener(LKMapController.OnFlingListener listener) {
        onFlingListeners.clear();
        if (listener != null) {
            onFlingListeners.add(listener);
        }
    }

    @Override
    public void onAddFlingListener(LKMapController.OnFlingListener listener) {
        onFlingListeners.add(listener);
    }

    @Override
    public void onRemoveFlingListener(LKMapController.OnFlingListener listener) {
        onFlingListeners.remove(listener);
    }

    @Override
    public void onAddMoveListener(LKMapController.OnMoveListener listener) {
        onMoveListeners.add(listener);
    }

    @Override
    public void onRemoveMoveListener(LKMapController.OnMoveListener listener) {
        onMoveListeners.remove(listener);
    }

    @Override
    public void onAddRotateListener(LKMapController.OnRotateListener listener) {
    }

    @Override
    public void onRemoveRotateListener(LKMapController.OnRotateListener listener) {
    }

    @Override
    public void onAddScaleListener(LKMapController.OnScaleListener listener) {
        onScaleListeners.add(listener);
    }

    @Override
    public void onRemoveScaleListener(LKMapController.OnScaleListener listener) {
        onScaleListeners.remove(listener);
    }

    @Override
    public void onAddShoveListener(LKMapController.OnShoveListener listener) {
    }

    @Override
    public void onRemoveShoveListener(LKMapController.OnShoveListener listener) {
    }

    @Override
    public void onSetMapClickListener(LKMapController.OnMapClickListener listener) {
        onMapClickListeners.clear();
        if (listener != null) {
            onMapClickListeners.add(listener);
        }
    }

    @Override
    public void onAddMapClickListener(LKMapController.OnMapClickListener listener) {
        onMapClickListeners.add(listener);
    }

    @Override
    public void onRemoveMapClickListener(LKMapController.OnMapClickListener listener) {
        onMapClickListeners.remove(listener);
    }

    @Override
    public void onSetMapLongClickListener(LKMapController.OnMapLongClickListener listener) {
        onMapLongClickListeners.clear();
        if (listener != null) {
            onMapLongClickListeners.add(listener);
        }
    }

    @Override
    public void onAddMapLongClickListener(LKMapController.OnMapLongClickListener listener) {
        onMapLongClickListeners.add(listener);
    }

    @Override
    public void onRemoveMapLongClickListener(LKMapController.OnMapLongClickListener listener) {
        onMapLongClickListeners.remove(listener);
    }

    @Override
    public AndroidGesturesManager getGesturesManager() {
        return gesturesManager;
    }

    @Override
    public void setGesturesManager(AndroidGesturesManager gesturesManager) {
        this.gesturesManager = gesturesManager;
    }

    // app methods: camera

    public void initMap(double lat, double lng, double zoom) {
        lkMapController.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        refreshPoiContent();
    }

    /** Back to the user's position; the location-animate callbacks follow the finished move. */
    public void moveMap() {
        if (userLatLng == null) {
            return;
        }
        lkMapController.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, LKMapConstants.DEFAULT_ZOOM), 500,
                new LKMapController.CancelableCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                        for (LocationAnimateCallback callback : new ArrayList<>(locationAnimateCallbacks)) {
                            callback.callback();
                        }
                        refreshPoiContent();
                    }
                });
    }

    public void setmLatLng(double lat, double lng) {
        lkMapController.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }

    public void setSearchLatLng(double lat, double lng) {
        searchMap(lat, lng, searchMarker != null ? ((PicMarkerView) searchMarker).getPoiData().getPosition_name() : null);
    }

    public void searchMap(double lat, double lng) {
        searchMap(lat, lng, null);
    }

    /** Puts the search marker at the place and centres the map on it. */
    public void searchMap(double lat, double lng, String name) {
        if (searchMarker != null) {
            lkMapController.removeMarker(searchMarker);
        }
        PoiResponseBean.DataBean.DataListBean data = contentAt(lat, lng, MarkerContants.LK_GET_POI_CONTENT_SEARCH);
        data.setPosition_name(name);
        searchMarker = addContentMarker(data);
        lkMapController.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        refreshPoiContent();
    }

    public void setUserLocation(double lng, double lat) {
        userLatLng = new LatLng(lat, lng);
        if (userLocationMarker != null) {
            lkMapController.removeMarker(userLocationMarker);
        }
        userLocationMarker = addContentMarker(contentAt(lat, lng, MarkerContants.LK_GET_POI_CONTENT_LOCATION));
        lkMapController.setLocationMarkerView(userLocationMarker);
    }

    public void stopLoadAnimate() {
        overAnimate = true;
    }

    public void setOverAnimate(boolean overAnimate) {
        this.overAnimate = overAnimate;
    }

    public boolean isScaleOut() {
        return scaleOut;
    }

    /** After zooming out, POI markers that left the screen are dropped. */
    public void handleDynmicMarkerOnMap() {
        LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
        for (MarkerView marker : new ArrayList<>(poiMarkers)) {
            if (!bounds.contains(marker.getPosition())) {
                poiMarkers.remove(marker);
                lkMapController.removeMarker(marker);
            }
        }
    }

    // app methods: style, landmarks, rail mode

    public void changeStyle(String url) {
        lkMapController.setStyleUrl(url);
    }

    public void landMarkerRequest() {
        if (landMarkerQuery == null) {
            landMarkerQuery = new LandMarkerQuery(getContext());
            landMarkerQuery.addLandMarkerListener(new LandMarkerQuery.LandMarkerCallback() {
                @Override
                public void response(LandMarkBean bean, boolean isUpdata) {
                    landMarkBean = bean;
                }
            });
        }
        landMarkerQuery.request(String.valueOf((int) lkMapController.getCameraPosition().zoom), false);
    }

    public void setMapMode(int mode) {
        this.mapMode = mode;
    }

    /** The station list of the train line; the stations' coordinates come from the absent native data. */
    public void showTrainLine(List<String> stationNames) {
        trainStations = stationNames == null ? new ArrayList<String>() : new ArrayList<>(stationNames);
    }

    // app methods: POI overlay

    public boolean isPoiContent() {
        return poiContent;
    }

    public void showPoiContent() {
        poiContent = true;
        lkMapController.clearFooterMarkerData();
        refreshPoiContent();
    }

    public void hideContent() {
        poiContent = false;
        removePoiMarkers();
    }

    public void showTrackContent() {
        poiContent = false;
        removePoiMarkers();
        if (poiQuery != null) {
            poiQuery.cancelAllCall();
        }
    }

    public void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
    }

    public void clearCacheList() {
        poiCache.clear();
        removePoiMarkers();
    }

    /** Content just published by the user: it leads its cluster and stays through later refreshes. */
    public void addPublishContent1(PoiResponseBean.DataBean.DataListBean data) {
        data.setNewPublish(true);
        publishContents.add(data);
        drawPois(new ArrayList<>(poiCache));
    }

    public void setCurrentData(PoiResponseBean.DataBean.DataListBean data) {
        currentData = data;
        lkMapController.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(data.getY(), data.getX())));
        poiMarkers.add(addContentMarker(data));
    }

    /** Asks the POI service for the tiles of the visible region of the selected channel. */
    public void refreshPoiContent() {
        if (!poiContent) {
            return;
        }
        if (poiQuery == null) {
            poiQuery = new PoiQuery();
            poiQuery.addPoiListener(new PoiQuery.PoiCallback() {
                @Override
                public void showPoiContent(PoiResponseBean poiResponseBean) {
                    showPois(poiResponseBean);
                }
            });
            poiQuery.addObtainCacheContentCallback(new PoiQuery.ObtainCacheContentCallback() {
                @Override
                public void doObtainCacheContent() {
                    drawPois(new ArrayList<>(poiCache));
                }
            });
        }
        LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
        double lat = userLatLng != null ? userLatLng.getLatitude() : bounds.getCenter().getLatitude();
        double lng = userLatLng != null ? userLatLng.getLongitude() : bounds.getCenter().getLongitude();
        poiQuery.pieceRequest(HttpSlicer.obtainArea(bounds.getNorthWest(), bounds.getSouthEast(),
                (long) lkMapController.getCameraPosition().zoom), null, 0, null, lat, lng);
    }

    private void showPois(PoiResponseBean poiResponseBean) {
        if (poiResponseBean == null || poiResponseBean.getData() == null || !poiContent) {
            return;
        }
        List<PoiResponseBean.DataBean.DataListBean> items = new ArrayList<>();
        for (PoiResponseBean.DataBean dataBean : poiResponseBean.getData()) {
            if (dataBean != null && dataBean.getData_list() != null) {
                items.addAll(dataBean.getData_list());
            }
        }
        poiCache.clear();
        poiCache.addAll(items);
        drawPois(items);
    }

    /**
     * The app's overlay rules: items within a marker's width cluster (new publishes lead), the yield rules place
     * the group heads without overlap, and at most MAX_MARKER_SHOW_COUNT heads are shown, each standing for its group.
     */
    private void drawPois(List<PoiResponseBean.DataBean.DataListBean> items) {
        removePoiMarkers();
        List<PoiResponseBean.DataBean.DataListBean> all = new ArrayList<>(publishContents);
        if (showMarker) {
            all.addAll(items);
        }
        List<List<PoiResponseBean.DataBean.DataListBean>> groups = new ArrayList<>();
        PoiUtils.clusterData(lkMapController, MathUtils.dp2px(getContext(), MarkerContants.PIC_W_RECTANGLE), all, groups, true);
        List<PoiResponseBean.DataBean.DataListBean> shown = new ArrayList<>();
        PoiUtils.yieldData(lkMapController, groups, shown);
        for (PoiResponseBean.DataBean.DataListBean head : shown) {
            if (poiMarkers.size() >= MapConfig.MAX_MARKER_SHOW_COUNT) {
                break;
            }
            List<PoiResponseBean.DataBean.DataListBean> group = Collections.singletonList(head);
            for (List<PoiResponseBean.DataBean.DataListBean> candidate : groups) {
                if (!candidate.isEmpty() && candidate.get(0) == head) {
                    group = candidate;
                    break;
                }
            }
            poiMarkers.add(addContentMarker(head, group));
        }
    }

    private void removePoiMarkers() {
        for (MarkerView marker : poiMarkers) {
            lkMapController.removeMarker(marker);
        }
        poiMarkers.clear();
    }

    // app methods: footprints and red packets

    public void setFootMarkData(String json) {
        lkMapController.setFooterMarkerData(json);
    }

    /** The red packet shown on the map: the JSON of the home red packet (mid, icon, sender, lat, lng); null removes it. */
    public void setRedPacketData(String json) {
        if (redPacketMarker != null) {
            lkMapController.removeMarker(redPacketMarker);
            redPacketMarker = null;
        }
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            PoiResponseBean.DataBean.DataListBean data = contentAt(object.getDouble("lat"), object.getDouble("lng"),
                    MarkerContants.LK_GET_POI_CONTENT_RED_PACKET);
            data.setMid(object.optString("mid"));
            data.setFrame_url(object.optString("redpacket_icon"));
            JSONObject user = object.optJSONObject("red_userinfo");
            if (user != null) {
                data.setTitle(user.optString("message"));
                data.setSource_icon(user.optString("user_icon"));
                data.setSource_name(user.optString("user_name"));
            }
            redPacketMarker = addContentMarker(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private PoiResponseBean.DataBean.DataListBean contentAt(double lat, double lng, int contentType) {
        PoiResponseBean.DataBean.DataListBean data = new PoiResponseBean.DataBean.DataListBean();
        data.setX(lng);
        data.setY(lat);
        data.setContent_type(contentType);
        data.setShow(1);
        return data;
    }

    private MarkerView addContentMarker(PoiResponseBean.DataBean.DataListBean data) {
        return addContentMarker(data, Collections.singletonList(data));
    }

    private MarkerView addContentMarker(PoiResponseBean.DataBean.DataListBean data,
                                        List<PoiResponseBean.DataBean.DataListBean> group) {
        if (poiMarkerAdapter == null) {
            poiMarkerAdapter = new NewPoiMarkerAdapter(getContext(), lkMapController);
            lkMapController.getMarkerViewManager().addMarkerViewAdapter(poiMarkerAdapter, false);
        }
        lkMapController.setMarkerViewAdapter(poiMarkerAdapter);
        return lkMapController.addMarker(new PicMarkerViewOptions()
                .position(new LatLng(data.getY(), data.getX()))
                .poiData(data)
                .resIds(group));
    }

    public interface OnMapChangedListener {

        void onMapChanged(int change);
    }

    public interface MoveOverListener {

        void moveOver();
    }

    public interface LocationAnimateCallback {

        void callback();
    }
}
