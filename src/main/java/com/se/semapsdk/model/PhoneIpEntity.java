package com.se.semapsdk.model;

/**
 * Reply type of an ApiRequest call that nothing in the app makes.
 */
public class PhoneIpEntity {
}
