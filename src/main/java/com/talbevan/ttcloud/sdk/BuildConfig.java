package com.talbevan.ttcloud.sdk;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalsalin.railwifi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel0016";
  public static final int VERSION_CODE = 464;
  public static final String VERSION_NAME = "4.6.4";
}
