/*
 * Forwards each message to android.util.Log at debug, error, info or verbose level. A null or
 * empty tag is first replaced with DEFAULT_TAG and a null message with the text "null".
 */
package com.dh.logsdk.log;

/**
 * 日志工具类, 输出到 android.util.Log
 * @类型名: Log
 * @包路径: com.dh.logsdk.log.Log
 */
public class Log 
{
	private static final String DEFAULT_TAG = "DH_Log";

	public static void d(String msg)
	{
		d(DEFAULT_TAG, msg);
	}

	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag(tag), msg(msg));
	}

	public static void e(String tag, String msg)
	{
		android.util.Log.e(tag(tag), msg(msg));
	}

	public static void i(String tag, String msg)
	{
		android.util.Log.i(tag(tag), msg(msg));
	}

	public static void v(String tag, String msg)
	{
		android.util.Log.v(tag(tag), msg(msg));
	}

	// android.util.Log rejects a null message, e.g. from Exception.getMessage().
	private static String msg(String msg)
	{
		return msg != null ? msg : "null";
	}

	private static String tag(String tag)
	{
		// An empty tag counts as missing too, so tag("") gives "DH_Log".
		return tag != null && tag.length() > 0 ? tag : DEFAULT_TAG;
	}
}
