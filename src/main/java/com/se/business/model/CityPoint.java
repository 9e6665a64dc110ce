/*
 * Resolves a city identifier to a map coordinate. A native method supplies JSON text that is kept
 * as a string. Each handleCityPoint call parses that text with Gson and scans the features for a
 * matching GNID.
 */
package com.se.business.model;

import com.google.gson.Gson;
import com.se.semapsdk.geometry.LatLng;

import java.util.List;

public class CityPoint {

    private String cityPointData ;

    public CityPoint() {
        cityPointData = getCityPoint();
    }

    private String getCityPoint(){
        return loadCityPoint();
    }
    public LatLng handleCityPoint(String gnid) {
        if (gnid == null) {
            return null;
        }
        // Retries the native load if the constructor got null. If the data is still null, fromJson
        // returns null and the method returns null.
        if (cityPointData == null) {
            cityPointData = getCityPoint();
        }
        Gson gson = new Gson();
        CityPointBean cityPointBean;
        List<CityPointBean.FeaturesBean> featuresBeans;
        CityPointBean.FeaturesBean featuresBean;

        // The JSON is parsed again on every call; nothing parsed is cached.
        cityPointBean = gson.fromJson(cityPointData, CityPointBean.class);
        if (cityPointBean != null){
            featuresBeans = cityPointBean.getFeatures();
            if (featuresBeans != null){
                for(int i = 0; i< featuresBeans.size(); i++){
                    featuresBean = featuresBeans.get(i);
                    if (featuresBean != null && gnid.equals(featuresBean.getGNID())){
                        double pointX = featuresBean.getPOINT_X();
                        double pointY = featuresBean.getPOINT_Y();
                        // Out-of-range points are skipped and the scan moves on to later features.
                        // For example, POINT_X 116.4 with POINT_Y 39.9 yields LatLng(39.9, 116.4),
                        // because Y is passed as latitude.
                        if (pointX <= 180 && pointX >= -180 && pointY <= 90
                                && pointY >= -90) {
                            return new LatLng(pointY, pointX);
                        }
                    }
                }
            }
        }
        return null;
    }

    private native String loadCityPoint();
}
