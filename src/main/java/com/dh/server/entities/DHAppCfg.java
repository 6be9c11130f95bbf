package com.dh.server.entities;

import android.content.Context;

import com.dh.framework.DHFramework;

/**
 * 应用配置的网页地址, 取自应用 AndroidManifest.xml 中的 <meta-data>
 * A missing value is null, and DHUrl then builds the address from the login base.
 * @类型名: DHAppCfg
 * @包路径: com.dh.server.entities.DHAppCfg
 */
public class DHAppCfg 
{
	/**
	 * These keys must match the <meta-data> names in the app's AndroidManifest.xml.
	 */
	private static final String KEY_LOG_URL = "dh_log_url";
	private static final String KEY_CENTER_URL = "dh_center_url";
	private static final String KEY_FORGOT_PWD_URL = "dh_forgot_pwd_url";
	private static final String KEY_TERMS_URL = "dh_terms_url";

	/**
	 * 日志上报地址
	 */
	public static String getLogUrl(Context context)
	{
		return getValue(context, KEY_LOG_URL);
	}

	/**
	 * 用户中心地址
	 */
	public static String getCenterUrl(Context context)
	{
		return getValue(context, KEY_CENTER_URL);
	}

	/**
	 * 忘记密码地址
	 */
	public static String getForgotPwdUrl(Context context)
	{
		return getValue(context, KEY_FORGOT_PWD_URL);
	}

	/**
	 * 服务条款地址
	 */
	public static String getTermsUrl(Context context)
	{
		return getValue(context, KEY_TERMS_URL);
	}

	private static String getValue(Context context, String key)
	{
		// Bundle.getString gives null for an absent key and for a value that is not a String.
		return DHFramework.getInstance().getConf(context).DATA.getString(key);
	}
}
