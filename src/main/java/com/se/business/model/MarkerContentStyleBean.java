package com.se.business.model;

/**
 * The marker look (ui_type, frame) a channel gives one content type.
 */
public class MarkerContentStyleBean {
    public String content_type;
    public String ui_type;
    public String frame_url;
}
