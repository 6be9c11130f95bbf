/*
 * Shared keys, folder names and notification IDs: keys for stored settings and intent extras,
 * storage folder names, and notification IDs used across the SDK. APP_PUSH_ID names the stored
 * highest push message ID, APP_GET_PUSH_MESSAGE names the extra that carries the message in the
 * receive broadcast, and APP_IS_TEST_SERVER is read when the server host is chosen.
 */
package com.dh.pushsdk.common;

import java.io.File;

public class Constants {
	public static final String APP_PUSH_ID = "DH_SDK_APP_PUSH_ID";

	public static final String PATH_MAIN = "DH";

	/**
	 * Built with the platform separator, so on Android it reads "DH/apk".
	 */
	public static final String PATH_APK = PATH_MAIN + File.separator + "apk";

	public static final String APP_NOTICE_INFO = "APP_NOTICE_INFO";

	public static final String APP_GET_PUSH_MESSAGE = "APP_DH_PUSH_MESSAGE";

	// /是否震动
	public static final String KEY_APP_IS_SHAKE = "APP_IS_SHAKE";
	public static final String KEY_APP_IS_RING = "APP_IS_RING";

	public static final String DBpath = "db";

	// /未登录时通知, 通知栏ID
	public static final int Notice_ID_Exp_Login = 1010;

	// /新消息来到，
	public static final int Notice_ID_New_Message = 1011;

	// /新版本提醒，通知栏ID
	public static final int Notice_ID_New_Version = 1012;
	
	/**
	 * 是否在启动时就开启push跟服务器链接
	 */
	public static final String APP_IS_START_WHEN_USER_UNLOCK = "APP_IS_START_WHEN_USER_UNLOCK";
	/**
	 * 是否访问测试服务器，默认访问线上服务器
	 */
	public static final String APP_IS_TEST_SERVER = "APP_IS_TEST_SERVER";
	/**
	 * 保存设备标识码的key
	 */
	public static final String KEY_DH_IMEI_CODE = "KEY_DH_IMEI_CODE";
}
