package com.se.business.model;

/**
 * One map configuration: service key, map id, style, gesture and content switches, zoom limits.
 */
public class MapConfigBean {
    public String os_key;
    public String map_id;
    public String map_style;
    public boolean is_use_effect;
    public boolean all_gestures_enabled;
    public boolean scroll_gestures_enabled;
    public boolean zoom_gestures_enabled;
    public boolean zoom_controls_enabled;
    public boolean double_tap_gestures_enabled;
    public boolean location_enabled;
    public boolean red_packet_enabled;
    public boolean is_poi_content;
    public boolean is_yield_marker;
    public boolean is_yield_text;
    public int tilt;
    public int default_zoom;
    public int min_zoom;
    public int max_zoom;
}
