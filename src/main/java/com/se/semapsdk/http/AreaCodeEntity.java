package com.se.semapsdk.http;

/**
 * The province, city and area codes of a point (emapgo location service).
 */
public class AreaCodeEntity {
    private String provincecode;
    private String citycode;
    private String areacode;

    public String getProvincecode() {
        return provincecode;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getAreacode() {
        return areacode;
    }
}
