package com.se.semapsdk.utils;

import com.se.semapsdk.geometry.LatLng;

/**
 * A map centre with its zoom, kept while a screen is away from the shared map.
 */
public class LatLngZoom {
    private LatLng latLng;
    private double zoom;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public double getLatitude() {
        return latLng.getLatitude();
    }

    public double getLongitude() {
        return latLng.getLongitude();
    }
}
