/*
 * Carries the server timestamp from a heartbeat reply to the heartbeat listener.
 */
package com.dh.pushsdk.entities;

/**
 * 心跳包返回协议
 */
public class AppHeartPack {
	
	/**
	 * 服务器返回本机的时间
	 */
	private long appServerTime = 0;

	public long getAppServerTime() {
		return appServerTime;
	}

	public void setAppServerTime(long appServerTime) {
		this.appServerTime = appServerTime;
	}

}
