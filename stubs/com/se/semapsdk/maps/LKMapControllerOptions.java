// Stand-in for the map engine's map options (no renderer here): style, zoom limits, debug and prefetch flags.
package com.se.semapsdk.maps;

public class LKMapControllerOptions {

    private String style;
    private boolean debugActive;
    private boolean prefetchesTiles = true;
    private double minZoom;
    private double maxZoom;

    public LKMapControllerOptions styleUrl(String style) {
        this.style = style;
        return this;
    }

    public LKMapControllerOptions minZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public LKMapControllerOptions maxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public String getStyle() {
        return style;
    }

    public boolean getDebugActive() {
        return debugActive;
    }

    public boolean getPrefetchesTiles() {
        return prefetchesTiles;
    }

    /** 0 means unset. */
    public double getMinZoomPreference() {
        return minZoom;
    }

    /** 0 means unset. */
    public double getMaxZoomPreference() {
        return maxZoom;
    }
}
