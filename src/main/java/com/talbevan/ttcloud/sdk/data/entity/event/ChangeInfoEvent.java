/*
 * Holds a keyword, a LatLng and an AreaBean.Region, all set once by the constructor and exposed
 * only through getters. None are checked, so any of them may be null.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

import com.talbevan.ttcloud.sdk.data.AreaBean;
import com.se.semapsdk.geometry.LatLng;

public class ChangeInfoEvent {

    private String keyword;

    private LatLng location;

    private AreaBean.Region region;

    public ChangeInfoEvent(String keyword, LatLng location, AreaBean.Region region) {
        this.keyword = keyword;
        this.location = location;
        this.region = region;
    }

    public String getKeyword() {
        return keyword;
    }

    public LatLng getLocation() {
        return location;
    }

    public AreaBean.Region getRegion() {
        return region;
    }
}
