/*
 * Carries one LatLng set in the constructor and read back through getLocation; null is not
 * rejected.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

import com.se.semapsdk.geometry.LatLng;

public class LocationChangeEvent {

    private LatLng location;

    public LocationChangeEvent(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
