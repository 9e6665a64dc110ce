package com.se.business.model;

/**
 * The map style of a channel: zoom levels, effect switch, POI and location marker looks, style URL.
 */
public class LKMapStyleBean {
    public String map_show_level;
    public String map_max_level;
    public String map_min_level;
    public String map_effect;
    public String poi_icon;
    public String poi_text_color;
    public String location_icon;
    public String location_type;
    public String location_ui_type;
    public String back_url;
}
