// Stand-in for the map engine's Annotation (no renderer here): an id on a map controller.
package com.se.semapsdk.annotations;

import com.se.semapsdk.maps.LKMapController;

public abstract class Annotation {

    private long id = -1;
    protected LKMapController mapController;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMapController(LKMapController mapController) {
        this.mapController = mapController;
    }
}
