package com.zalsalin.railwifi.config;

/** Runtime switches the server sends with the channel list (ds / qn ...) and the screens read. */
public class AppConfig {

	public static String ds;
	public static String qn;
	public static String qnIcon;
	public static String qnSrc;

	/** "1" shows the reward (dashang) entries. */
	public static String dashangSwitch;
	public static String dashangEnabled;

	/** "1" shows the coupon banner with its image and link. */
	public static String couponSwitch;
	public static String couponImageUrl;
	public static String couponUrl;

	/** The investment plan agreement page; none is configured. */
	public static String PLAN_AGREEMENT_URL = "";
}
