/*
 * Plain holder for a location record; every field, including latitude, longitude and content
 * count, is a public String with no parsing or validation.
 */
package com.talbevan.ttcloud.sdk.domain;

public class NewrLocation {
    /**
     * id
     */
    public String id;
    /**
     * 名称
     */
    public String position_name;
    /**
     * 内容数量
     */
    public String content_count;
    /**
     * 纬度
     */
    public String lat;
    /**
     * 经度
     */
    public String lng;
    /**
     * 标签ID
     */
    public String position_id;

    public String province;

    public String city;

    public String area;
}
