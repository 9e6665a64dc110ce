// Stand-in for the map engine's map options (no renderer here): the defaults the map view starts with.
package com.se.semapsdk.maps;

public class LKMapControllerOptions {

    /** No style: the controller's start falls back to its default style. */
    public String getStyle() {
        return null;
    }

    public boolean getDebugActive() {
        return false;
    }

    public boolean getPrefetchesTiles() {
        return true;
    }

    /** 0 means unset. */
    public double getMinZoomPreference() {
        return 0;
    }

    /** 0 means unset. */
    public double getMaxZoomPreference() {
        return 0;
    }
}
