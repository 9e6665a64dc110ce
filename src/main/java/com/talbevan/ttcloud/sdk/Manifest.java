/*
 * Permission name strings kept as constants, so code refers to them by field instead of retyping
 * them.
 */
package com.talbevan.ttcloud.sdk;

public final class Manifest {
  /**
   * The nested class groups these names by kind, as permission.NAME.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zalsalin.railwifi.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.zalsalin.railwifi.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.zalsalin.railwifi.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.talbevan.ttcloud.sdk.permission.RECEIVE_MSG";
    public static final String bus = "com.blankj.utilcode.util.bus";
  }
}
