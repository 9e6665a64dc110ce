// Stand-in for the map engine's MarkerOptions (no renderer here).
package com.se.semapsdk.annotations;

public final class MarkerOptions extends BaseMarkerOptions<Marker, MarkerOptions> {

    @Override
    public MarkerOptions getThis() {
        return this;
    }

    @Override
    public Marker getMarker() {
        return new Marker(position, icon, title, snippet);
    }
}
