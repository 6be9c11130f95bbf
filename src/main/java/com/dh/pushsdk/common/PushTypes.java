/*
 * Integer codes for push message kinds, such as notice and new version.
 */
package com.dh.pushsdk.common;

public class PushTypes {
	
	public static final int SAPT_OFF_APANAGE = 0;
	
	/**
	 * 公告
	 */
	public static final int SAPT_NOTICE = 1;
	
	/**
	 * 新版本
	 */
	public static final int SAPT_NEW_VERSION = 2;

}
