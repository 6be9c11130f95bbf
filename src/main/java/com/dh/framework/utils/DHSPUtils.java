package com.dh.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 * @类型名: DHSPUtils
 * @包路径: com.dh.framework.utils.DHSPUtils
 */
public class DHSPUtils 
{
	private static DHSPUtils instance;
	
	private final Context mContext;

	private DHSPUtils(Context context)
	{
		// The application context is kept so the singleton does not hold an Activity.
		Context appContext = context.getApplicationContext();
		mContext = appContext != null ? appContext : context;
	}

	public static synchronized DHSPUtils getInstance(Context context)
	{
		// The first caller's context fixes the instance. Contexts passed on later calls are
		// ignored.
		if (instance == null)
		{
			instance = new DHSPUtils(context);
		}
		return instance;
	}

	/**
	 * 获取私有模式的SharedPreferences
	 * @函数名: getSharedPreferences
	 * @参数: String name
	 * @返回值: SharedPreferences
	 */
	public SharedPreferences getSharedPreferences(String name)
	{
		// The same name always opens the same preferences file of this app.
		return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
