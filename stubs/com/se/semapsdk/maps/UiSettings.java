// Stand-in for the map engine's UiSettings (no renderer here): which gestures the map view answers.
package com.se.semapsdk.maps;

import android.content.Context;
import android.os.Bundle;

import com.se.semapsdk.camera.CameraPosition;

public final class UiSettings {

    private boolean zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private double bearing;

    void initialise(Context context, LKMapControllerOptions options) {
    }

    void update(CameraPosition cameraPosition) {
        bearing = cameraPosition.bearing;
    }

    void invalidate() {
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("semap_zoomEnabled", zoomGesturesEnabled);
        outState.putBoolean("semap_scrollEnabled", scrollGesturesEnabled);
    }

    void onRestoreInstanceState(Bundle savedInstanceState) {
        zoomGesturesEnabled = savedInstanceState.getBoolean("semap_zoomEnabled", true);
        scrollGesturesEnabled = savedInstanceState.getBoolean("semap_scrollEnabled", true);
    }

    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        this.zoomGesturesEnabled = zoomGesturesEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
