/*
 * Wraps one Location fixed at construction and read through getLocation; a null argument is
 * accepted unchecked.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

import ai.talbevan.data.domain.Location;

public class ClickSearchResultEvent {

    private Location location;

    public ClickSearchResultEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
