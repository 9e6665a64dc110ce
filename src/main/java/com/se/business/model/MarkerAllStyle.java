package com.se.business.model;

/**
 * The POI icon and text colour a channel gives content of another channel id.
 */
public class MarkerAllStyle {
    public String channel_id;
    public String poi_icon;
    public String poi_text_color;
}
