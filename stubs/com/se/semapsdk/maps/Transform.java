// Stand-in for the map engine's Transform (no renderer here): camera moves, zoom limits and the callbacks of
// eased/animated moves (delivered when the move's duration has passed; a later move cancels a pending one).
package com.se.semapsdk.maps;

import android.os.Handler;
import android.os.Looper;

import com.se.semapsdk.camera.CameraPosition;
import com.se.semapsdk.camera.CameraUpdate;

final class Transform {

    private static final double DEFAULT_MIN_ZOOM = 0;
    private static final double DEFAULT_MAX_ZOOM = 22;
    private final MapView mapView;
    private final NativeMapView nativeMapView;
    private final CameraChangeDispatcher cameraChangeDispatcher;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private double minZoom = DEFAULT_MIN_ZOOM;
    private double maxZoom = DEFAULT_MAX_ZOOM;
    private LKMapController.OnCameraChangeListener onCameraChangeListener;
    private LKMapController.CancelableCallback pendingCallback;
    private Runnable pendingFinish;

    Transform(MapView mapView, NativeMapView nativeMapView, CameraChangeDispatcher cameraChangeDispatcher) {
        this.mapView = mapView;
        this.nativeMapView = nativeMapView;
        this.cameraChangeDispatcher = cameraChangeDispatcher;
    }

    void initialise(LKMapController lkMapController, LKMapControllerOptions options) {
        if (options.getMinZoomPreference() > 0) {
            setMinZoom(options.getMinZoomPreference());
        }
        if (options.getMaxZoomPreference() > 0) {
            setMaxZoom(options.getMaxZoomPreference());
        }
    }

    CameraPosition getCameraPosition() {
        return nativeMapView.getCameraPosition();
    }

    CameraPosition invalidateCameraPosition() {
        return nativeMapView.getCameraPosition();
    }

    void updateCameraPosition(CameraPosition position) {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(position);
        }
    }

    void setOnCameraChangeListener(LKMapController.OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    void moveCamera(LKMapController lkMapController, CameraUpdate update, LKMapController.CancelableCallback callback) {
        cancelTransitions();
        jump(lkMapController, update, false);
        cameraChangeDispatcher.onCameraIdle();
        if (callback != null) {
            callback.onFinish();
        }
    }

    void easeCamera(LKMapController lkMapController, CameraUpdate update, int durationMs, boolean easingInterpolator,
                    LKMapController.CancelableCallback callback, boolean isMover) {
        animate(lkMapController, update, durationMs, callback);
    }

    void animateCamera(LKMapController lkMapController, CameraUpdate update, int durationMs,
                       LKMapController.CancelableCallback callback) {
        animate(lkMapController, update, durationMs, callback);
    }

    private void animate(LKMapController lkMapController, CameraUpdate update, int durationMs,
                         final LKMapController.CancelableCallback callback) {
        cancelTransitions();
        jump(lkMapController, update, true);
        pendingCallback = callback;
        pendingFinish = new Runnable() {
            @Override
            public void run() {
                pendingFinish = null;
                pendingCallback = null;
                cameraChangeDispatcher.onCameraIdle();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.postDelayed(pendingFinish, durationMs);
    }

    private void jump(LKMapController lkMapController, CameraUpdate update, boolean animated) {
        CameraPosition position = update.getCameraPosition(lkMapController);
        cameraChangeDispatcher.onCameraMoveStarted(LKMapController.OnCameraMoveStartedListener.REASON_API_ANIMATION);
        nativeMapView.jumpTo(new CameraPosition.Builder(position).zoom(clampZoom(position.zoom)).build());
        cameraChangeDispatcher.onCameraMove();
        mapView.onCameraChanged(animated);
    }

    double clampZoom(double zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    void cancelTransitions() {
        if (pendingFinish != null) {
            handler.removeCallbacks(pendingFinish);
            pendingFinish = null;
            LKMapController.CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            cameraChangeDispatcher.onCameraMoveCanceled();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    void resetNorth() {
        cancelTransitions();
        nativeMapView.setBearing(0);
    }

    void setBearing(double bearing, float focalX, float focalY, long duration) {
        nativeMapView.setBearing(bearing);
    }

    double getMinZoom() {
        return minZoom;
    }

    void setMinZoom(double minZoom) {
        this.minZoom = minZoom;
        nativeMapView.jumpTo(new CameraPosition.Builder(getCameraPosition()).zoom(clampZoom(getCameraPosition().zoom)).build());
    }

    double getMaxZoom() {
        return maxZoom;
    }

    void setMaxZoom(double maxZoom) {
        this.maxZoom = maxZoom;
        nativeMapView.jumpTo(new CameraPosition.Builder(getCameraPosition()).zoom(clampZoom(getCameraPosition().zoom)).build());
    }
}
