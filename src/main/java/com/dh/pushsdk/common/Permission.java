package com.dh.pushsdk.common;

/**
 * Holds the broadcast permission suffix for delivered push messages.
 */
public class Permission {


	/**
	 * app get push 消息广播时需要的权限
	 */
	public static final String DH_APP_GET_PUSH_MESSAGE_Broadcast_Permission = "dianhuan.permission.push.message.receive";

}
