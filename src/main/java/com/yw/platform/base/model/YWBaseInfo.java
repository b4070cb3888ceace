package com.yw.platform.base.model;

/**
 * The app's settings from init.
 */
public class YWBaseInfo {
	public static String gAppId;
	public static String gPayAppId;
	public static String gAppKey;
	public static boolean gIsDebugModel = false;
}
