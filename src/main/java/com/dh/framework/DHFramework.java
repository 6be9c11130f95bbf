package com.dh.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 框架入口
 * @类型名: DHFramework
 * @包路径: com.dh.framework.DHFramework
 */
public class DHFramework 
{
	private static DHFramework instance;
	
	private DHConf mConf;

	private DHFramework()
	{
	}

	/**
	 * Lazily created under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized DHFramework getInstance()
	{
		if (instance == null)
		{
			instance = new DHFramework();
		}
		return instance;
	}

	/**
	 * 框架配置, 取自应用 AndroidManifest.xml 中的 <meta-data>
	 * The manifest does not change while the app runs, so it is read once and kept.
	 */
	public synchronized DHConf getConf(Context context)
	{
		// Built from the first caller's context and never rebuilt. Contexts passed later are not
		// read.
		if (mConf == null)
		{
			mConf = new DHConf(readMetaData(context));
		}
		return mConf;
	}

	/**
	 * An app without <meta-data>, or one whose info cannot be read, gets an empty Bundle, so flags
	 * such as "dh_eng" read as false.
	 */
	private static Bundle readMetaData(Context context)
	{
		Bundle metaData = null;
		try
		{
			// GET_META_DATA is needed; without it info.metaData is null and every flag would read
			// as absent.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			metaData = info.metaData;
		} catch (PackageManager.NameNotFoundException e)
		{
			metaData = null;
		}
		return metaData != null ? metaData : new Bundle();
	}

	/**
	 * 框架配置
	 */
	public static class DHConf
	{
		public final Bundle DATA;

		DHConf(Bundle data)
		{
			DATA = data;
		}
	}
}
