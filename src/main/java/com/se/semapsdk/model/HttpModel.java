/*
 * Holds a map viewport's bounds and zoom level as one mutable pair, set at construction and
 * changeable through setters.
 */
package com.se.semapsdk.model;

import com.se.semapsdk.geometry.LatLngBounds;

public class HttpModel {
    private LatLngBounds latLngBounds;
    private double zoom;

    public HttpModel(LatLngBounds latLngBounds, double zoom) {
        this.latLngBounds = latLngBounds;
        this.zoom = zoom;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    public void setLatLngBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }
}
