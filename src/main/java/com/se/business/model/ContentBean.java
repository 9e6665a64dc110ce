/*
 * Serializable data holder with public fields that callers read and write directly; it has no
 * logic or checks.
 */
package com.se.business.model;

import java.io.Serializable;

public class ContentBean implements Serializable{
    /**
     * 描述
     */
    public String desc;
    /**
     * 视频宽
     */
    public int video_width;
    public String video_name;
    /**
     * 视频长度
     */
    public String video_length;
    /**
     * 视频高
     */
    public  int video_height;
    public String url;
}
