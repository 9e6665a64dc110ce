/*
 * Shared SDK constants: the version string HeaderData reports, string status flags and integer
 * codes, two of them both 1.
 */
package com.zalsalin.push.common.utils;

public class Constant {
	//SDk发布版本：2.0.0
	public static final String SDK_VERSION = "2.0.0";
	public static final  String	APPOK			= "1";
	public static final  String	APPOVER			= "0";
	public final static  int	HC_LOGIN_UPDATE = 1;
	public final static  int	HC_OVER  		= 2; 
	
	public final static  int	HC_CONFIRM 		= 1;
}
