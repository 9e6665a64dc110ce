package com.se.semapsdk.model;

import java.util.List;

/**
 * A picture POI of the train view: its pictures and place.
 */
public class PoiMarkerBean {
    public List<String> imgs;
    public double lat;
    public double lng;
}
