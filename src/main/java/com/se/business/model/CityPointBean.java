package com.se.business.model;

import java.util.List;

/**
 * City centre points (GeoJSON-like) of the native city data.
 */
public class CityPointBean {
    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public static class FeaturesBean {
        private String GNID;
        private double POINT_X;
        private double POINT_Y;

        public String getGNID() {
            return GNID;
        }

        public double getPOINT_X() {
            return POINT_X;
        }

        public double getPOINT_Y() {
            return POINT_Y;
        }
    }
}
