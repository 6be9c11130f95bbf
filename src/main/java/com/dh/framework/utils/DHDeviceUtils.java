package com.dh.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 设备工具类
 * @类型名: DHDeviceUtils
 * @包路径: com.dh.framework.utils.DHDeviceUtils
 */
public class DHDeviceUtils 
{
	/**
	 * 网络是否可用
	 * @函数名: isNetConnected
	 * @参数: Context context
	 * @返回值: boolean
	 */
	public static boolean isNetConnected(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated as offline rather than thrown.
		if (cm == null)
		{
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that is still connecting reports false.
		return info != null && info.isConnected();
	}
}
