package com.dh.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Android系统工具类
 * @类型名: DHAndroidUtils
 * @包路径: com.dh.framework.utils.DHAndroidUtils
 */
public class DHAndroidUtils 
{
	/**
	 * 判断应用是否已安装
	 * @函数名: isPackegeInstalled
	 * @参数: Context context, String packageName
	 * @返回值: boolean
	 */
	public static boolean isPackegeInstalled(Context context, String packageName)
	{
		// Null or empty input returns false without querying the package manager.
		if (context == null || DHTextUtils.isEmpty(packageName))
		{
			return false;
		}
		try
		{
			// Flags 0 asks for no extra details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
