package com.se.semapsdk.model;

/**
 * Reply type of ApiRequest.getLocationInfo, a call nothing in the app makes.
 */
public class LocationEntity {
}
