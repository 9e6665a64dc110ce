package com.se.business.model;

import java.util.List;

/**
 * One map channel of the style list: its icons, its map style and the marker styles of its content.
 */
public class LKMapStyleDataBean {
    public String channel_id;
    public String all_enable;
    public String channel_icon;
    public String channel_unchecked_icon;
    public String share;
    public boolean isSelected;
    public LKMapStyleBean map_style;
    public List<MarkerContentStyleBean> content_styles;
    public List<MarkerAllStyle> all_style;
}
