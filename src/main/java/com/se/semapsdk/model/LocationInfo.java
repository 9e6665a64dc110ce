package com.se.semapsdk.model;

/**
 * A located place: coordinates, the nearest POI and its address and area.
 */
public class LocationInfo {
    private double lat;
    private double lon;
    private String address;
    private String areaCode;
    private String areaName;
    private String poiId;
    private String poiName;
    private String sourceCity;
    private String sourceProvince;

    public LocationInfo(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Also fills the province and city codes (the area code's first two and four digits).
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        if (areaCode != null && areaCode.length() == 6) {
            this.sourceProvince = areaCode.substring(0, 2) + "0000";
            this.sourceCity = areaCode.substring(0, 4) + "00";
        }
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getSourceCity() {
        return sourceCity;
    }

    public String getSourceProvince() {
        return sourceProvince;
    }

    @Override
    public String toString() {
        return "LocationInfo{lat=" + lat + ", lon=" + lon + ", poiId=" + poiId + ", poiName=" + poiName
                + ", areaCode=" + areaCode + ", address=" + address + "}";
    }
}
