package com.talbevan.ttcloud.sdk.data;

/**
 * All fields are public and mutable, and none of type, contentType or sourceType is checked.
 */
public class NewsBanner {

    /**
     * icon : image url
     * link : page url
     * specialMap : false
     * name : 引力联活动
     * type : 60
     * contentType : SPEAK
     * sourceType : WITNESS
     */

    public String icon;
    public String link;
    public boolean specialMap;
    public String name;
    public int type;
    public String contentType;
    public String sourceType;

}
