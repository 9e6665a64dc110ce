// Stand-in for the map engine's OnMapReadyCallback (no renderer here).
package com.se.semapsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(LKMapController lkMapController);
}
