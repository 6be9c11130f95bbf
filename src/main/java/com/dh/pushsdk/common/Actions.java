package com.dh.pushsdk.common;

/**
 * Holds the broadcast action strings. Only Action_APP_PUSH_MESSAGE_Receive is sent as a broadcast,
 * by SysDisposeMethod.disposePushMessage.
 */
public class Actions {
	
	//未登入时通知短期可登入
	public static final String Action_APP_PUSH_EXP_LOGIN = "dianhun.action.app.push.exp_login";
	//新消息提醒
	public static final String Action_APP_PUSH_NEW_MESSAGE = "dianhun.action.app.push.new_message";
	//新版本提醒
	public static final String Action_APP_PUSH_NEW_VERSION = "dianhun.action.app.push.new_version";
	//重新安装长连接
	public static final String Action_APP_RESTART_ADD_LISTEN = "dianhun.action.app.push.server.restart";

	
	/**
	 * 接收到消息时发送此Action的广播通知APP
	 */
	public static final String Action_APP_PUSH_MESSAGE_Receive = "dianhun.intent.action.app.push.message.receive";

}
