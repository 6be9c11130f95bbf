/*
 * Numeric command codes carried in the frame header. The dispatcher switches on them as
 * Message.what, and each reply code is the request code plus one, as 0x0024 to 0x0025.
 */
package com.dh.pushsdk.common;

public class AppMsgDef {

	// 短连接
	public static final int SAD_APP_SERIAL_LEN = 18; // 短连接终端机器码长度

	public static final int SAD_APP_IEMI_LEN = 64; // 短连接终端IMEI码长度

	public static final int SWC_APP_PUSH = 0x0019; // 服务器推出的消息

	public static final int SWC_APP_PUSH_RET_CMD = 0x001A;
	

	// 长连接
	public static final int SWC_APP_LONG_CONNECT = 0x0024; // APP与服务器之间建立long回话

	public static final int SWC_APP_LONG_CONNECT_RET = 0x0025; // 服务器返回长连接验证结果

	public static final int SWC_APP_HEART_PACKAGE = 0x0026; // 客户端心跳消息

	public static final int SWC_APP_HEART_PACKAGE_RET = 0x0027; // 服务返回服务器时间
}
