package com.selvalio.live;

/**
 * SDK的版本信息
 */
public class Build {
	/**
	 * 此版本是否是DEBUG版本
	 */
	public static final boolean DEBUG = false;

	/**
	 * 当前版本是
	 */
	public static final String VERSION = "1.2.5";
}
