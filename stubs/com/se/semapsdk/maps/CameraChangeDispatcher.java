// Stand-in for the map engine's CameraChangeDispatcher (no renderer here): tells the camera listeners.
package com.se.semapsdk.maps;

import java.util.ArrayList;
import java.util.List;

class CameraChangeDispatcher {

    private LKMapController.OnCameraMoveStartedListener onCameraMoveStartedListener;
    private LKMapController.OnCameraMoveCanceledListener onCameraMoveCanceledListener;
    private LKMapController.OnCameraMoveListener onCameraMoveListener;
    private LKMapController.OnCameraIdleListener onCameraIdleListener;
    private final List<LKMapController.OnCameraMoveStartedListener> moveStarted = new ArrayList<>();
    private final List<LKMapController.OnCameraMoveCanceledListener> moveCanceled = new ArrayList<>();
    private final List<LKMapController.OnCameraMoveListener> move = new ArrayList<>();
    private final List<LKMapController.OnCameraIdleListener> idle = new ArrayList<>();

    void setOnCameraMoveStartedListener(LKMapController.OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    void setOnCameraMoveCanceledListener(LKMapController.OnCameraMoveCanceledListener listener) {
        onCameraMoveCanceledListener = listener;
    }

    void setOnCameraMoveListener(LKMapController.OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    void setOnCameraIdleListener(LKMapController.OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    void addOnCameraMoveStartedListener(LKMapController.OnCameraMoveStartedListener listener) {
        moveStarted.add(listener);
    }

    void removeOnCameraMoveStartedListener(LKMapController.OnCameraMoveStartedListener listener) {
        moveStarted.remove(listener);
    }

    void addOnCameraMoveCancelListener(LKMapController.OnCameraMoveCanceledListener listener) {
        moveCanceled.add(listener);
    }

    void removeOnCameraMoveCancelListener(LKMapController.OnCameraMoveCanceledListener listener) {
        moveCanceled.remove(listener);
    }

    void addOnCameraMoveListener(LKMapController.OnCameraMoveListener listener) {
        move.add(listener);
    }

    void removeOnCameraMoveListener(LKMapController.OnCameraMoveListener listener) {
        move.remove(listener);
    }

    void addOnCameraIdleListener(LKMapController.OnCameraIdleListener listener) {
        idle.add(listener);
    }

    void removeOnCameraIdleListener(LKMapController.OnCameraIdleListener listener) {
        idle.remove(listener);
    }

    void onCameraMoveStarted(int reason) {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        for (LKMapController.OnCameraMoveStartedListener listener : new ArrayList<>(moveStarted)) {
            listener.onCameraMoveStarted(reason);
        }
    }

    void onCameraMove() {
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        for (LKMapController.OnCameraMoveListener listener : new ArrayList<>(move)) {
            listener.onCameraMove();
        }
    }

    void onCameraMoveCanceled() {
        if (onCameraMoveCanceledListener != null) {
            onCameraMoveCanceledListener.onCameraMoveCanceled();
        }
        for (LKMapController.OnCameraMoveCanceledListener listener : new ArrayList<>(moveCanceled)) {
            listener.onCameraMoveCanceled();
        }
    }

    void onCameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
        for (LKMapController.OnCameraIdleListener listener : new ArrayList<>(idle)) {
            listener.onCameraIdle();
        }
    }
}
