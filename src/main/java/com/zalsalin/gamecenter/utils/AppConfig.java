package com.zalsalin.gamecenter.utils;

/** Switches of the game centre. */
public class AppConfig {

	/** When true, the management hub opens login-only screens without a login. */
	public static boolean skipLogin = false;
}
