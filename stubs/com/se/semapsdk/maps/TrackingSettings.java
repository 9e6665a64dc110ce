// Stand-in for the map engine's TrackingSettings (no device here): the my-location switch and the last fix given.
package com.se.semapsdk.maps;

import android.location.Location;
import android.os.Bundle;

import com.se.location.location.LocationEngine;

public final class TrackingSettings {

    private boolean myLocationEnabled;
    private LocationEngine locationSource;
    private LKMapController.OnMyLocationChangeListener onMyLocationChangeListener;
    private LKMapController.OnMyLocationTrackingModeChangeListener onMyLocationTrackingModeChangeListener;
    private LKMapController.OnMyBearingTrackingModeChangeListener onMyBearingTrackingModeChangeListener;

    void initialise(LKMapControllerOptions options) {
    }

    void onStart() {
    }

    void onStop() {
    }

    void update() {
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("semap_myLocationEnabled", myLocationEnabled);
    }

    void onRestoreInstanceState(Bundle savedInstanceState) {
        myLocationEnabled = savedInstanceState.getBoolean("semap_myLocationEnabled");
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    Location getMyLocation() {
        return myLocationEnabled && locationSource != null ? locationSource.getLastLocation() : null;
    }

    void setLocationSource(LocationEngine locationSource) {
        this.locationSource = locationSource;
    }

    void setOnMyLocationChangeListener(LKMapController.OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    void setOnMyLocationTrackingModeChangeListener(LKMapController.OnMyLocationTrackingModeChangeListener listener) {
        this.onMyLocationTrackingModeChangeListener = listener;
    }

    void setOnMyBearingTrackingModeChangeListener(LKMapController.OnMyBearingTrackingModeChangeListener listener) {
        this.onMyBearingTrackingModeChangeListener = listener;
    }
}
