// Stand-in for the map engine's InfoWindowManager (no renderer here): holds the info-window adapter and listeners.
package com.se.semapsdk.maps;

public class InfoWindowManager {

    private LKMapController.InfoWindowAdapter infoWindowAdapter;
    private boolean allowConcurrentMultipleInfoWindows;
    private LKMapController.OnInfoWindowClickListener onInfoWindowClickListener;
    private LKMapController.OnInfoWindowLongClickListener onInfoWindowLongClickListener;
    private LKMapController.OnInfoWindowCloseListener onInfoWindowCloseListener;

    void setInfoWindowAdapter(LKMapController.InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    LKMapController.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    void setAllowConcurrentMultipleOpenInfoWindows(boolean allow) {
        this.allowConcurrentMultipleInfoWindows = allow;
    }

    boolean isAllowConcurrentMultipleOpenInfoWindows() {
        return allowConcurrentMultipleInfoWindows;
    }

    void setOnInfoWindowClickListener(LKMapController.OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    LKMapController.OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return onInfoWindowClickListener;
    }

    void setOnInfoWindowLongClickListener(LKMapController.OnInfoWindowLongClickListener listener) {
        this.onInfoWindowLongClickListener = listener;
    }

    LKMapController.OnInfoWindowLongClickListener getOnInfoWindowLongClickListener() {
        return onInfoWindowLongClickListener;
    }

    void setOnInfoWindowCloseListener(LKMapController.OnInfoWindowCloseListener listener) {
        this.onInfoWindowCloseListener = listener;
    }

    LKMapController.OnInfoWindowCloseListener getOnInfoWindowCloseListener() {
        return onInfoWindowCloseListener;
    }
}
