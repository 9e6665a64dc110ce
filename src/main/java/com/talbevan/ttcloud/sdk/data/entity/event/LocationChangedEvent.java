package com.talbevan.ttcloud.sdk.data.entity.event;

import com.se.semapsdk.geometry.LatLng;

/**
 * A new search centre for the result pages.
 */
public class LocationChangedEvent {

    private final LatLng location;

    public LocationChangedEvent(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
