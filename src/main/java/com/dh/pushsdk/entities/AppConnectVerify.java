/*
 * Carries the long-session token handed to the verify listener after a successful connect check.
 */
package com.dh.pushsdk.entities;

/**
 * 登陆验证返回
 */
public class AppConnectVerify {
	
	//long会话标识
	private byte[] longSession = null;

	public byte[] getLongSession() {
		return longSession;
	}

	public void setLongSession(byte[] longSession) {
		this.longSession = longSession;
	}
}
