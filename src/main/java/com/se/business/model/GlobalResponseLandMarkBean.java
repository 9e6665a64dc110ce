package com.se.business.model;

/**
 * Reply of the landmark service.
 */
public class GlobalResponseLandMarkBean {
    public LandMarkBean data;
}
