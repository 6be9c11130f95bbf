package com.dh.pushsdk.common;

import android.content.Context;

import com.dh.pushsdk.core.AppRegistrar;

/**
 * Picks the server host on each call from the stored APP_IS_TEST_SERVER flag.
 */
public final class PushServerAddress {

	private static boolean testServerFlag = false;

	/**
	 * 测试服务器的地址
	 */
	private static String testServerHost = "203.0.113.10";

	/**
	 * 本地开发的地址
	 */
	private static String localServerHost = "192.168.94.2";
	
	/**
	 * 获取服务器地址，根据 APP_IS_TEST_SERVER 设置选择测试或线上服务器
	 * @return 服务器地址
	 */
	public static String getServerHost(Context appContext) {
		// The setting dh.push.host, when set, comes first.
		String host = System.getProperty("dh.push.host");
		if (host != null)
			return host;
		// The flag is read from storage on every call, so a change to it takes effect on the next
		// connect without a restart.
		boolean isTest = AppRegistrar.getInstance(appContext).getBoolean(Constants.APP_IS_TEST_SERVER);
		if(isTest)
			//测试用
			return testServerHost;
		else
			//线上用
			return "server.example";
	}

	/**
	 * 获取服务器端口：设置 dh.push.port 优先，否则 8001
	 */
	public static int getServerPort() {
		return Integer.getInteger("dh.push.port", 8001);
	}
}
