package com.se.semapsdk.model;

import com.se.semapsdk.geometry.LatLng;

/**
 * One tile of a POI request: its id (zoom_x_y) and corners.
 */
public class MapAreaBean {
    private String req_id;
    private LatLng westNorth;
    private LatLng eastSouth;

    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public LatLng getWestNorth() {
        return westNorth;
    }

    public void setWestNorth(LatLng westNorth) {
        this.westNorth = westNorth;
    }

    public LatLng getEastSouth() {
        return eastSouth;
    }

    public void setEastSouth(LatLng eastSouth) {
        this.eastSouth = eastSouth;
    }
}
