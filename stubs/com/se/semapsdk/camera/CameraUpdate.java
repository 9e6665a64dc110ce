// Stand-in for the map engine's CameraUpdate (no renderer here): works out the next camera from the current one.
package com.se.semapsdk.camera;

import com.se.semapsdk.maps.LKMapController;

public interface CameraUpdate {

    CameraPosition getCameraPosition(LKMapController mapController);
}
