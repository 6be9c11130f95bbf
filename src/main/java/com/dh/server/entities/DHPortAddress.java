package com.dh.server.entities;

import android.content.Context;
import android.content.SharedPreferences;

import com.dh.framework.DHFramework;
import com.dh.framework.utils.DHSPUtils;

/**
 * 服务器地址, 保存在名为 "dh_portAddress" 的 SharedPreferences 中
 * A missing address is null; nothing here supplies a default host.
 * @类型名: DHPortAddress
 * @包路径: com.dh.server.entities.DHPortAddress
 */
public class DHPortAddress 
{
	private static final String SP_NAME = "dh_portAddress";

	private static final String KEY_LOGIN_URL = "loginurl";
	private static final String KEY_PAY_URL = "payurl";
	private static final String KEY_LOGIN_URL_V2 = "loginurl_v2";
	private static final String KEY_TEST_LOGIN_URL_V2 = "test_loginurl_v2";
	private static final String KEY_ORDER_URL = "orderurl";

	/**
	 * 应用 <meta-data> 中的服务器ID
	 */
	private static final String META_SERVER_ID = "dh_server_id";

	/**
	 * 按服务器ID取登录校验地址
	 */
	public static String getLoginUrlByServerId(Context context)
	{
		return getByServerId(context, KEY_LOGIN_URL);
	}

	/**
	 * 按服务器ID取支付地址
	 */
	public static String getPayUrlByServerId(Context context)
	{
		return getByServerId(context, KEY_PAY_URL);
	}

	/**
	 * 登录服务器基础地址
	 */
	public static String getLoginurlV2(SharedPreferences sp)
	{
		// Reads the SharedPreferences the caller passes; unlike getByServerId it neither opens
		// "dh_portAddress" nor adds a server id suffix.
		return getString(sp, KEY_LOGIN_URL_V2);
	}

	/**
	 * 测试登录服务器基础地址
	 */
	public static String getTestLoginurlV2(SharedPreferences sp)
	{
		return getString(sp, KEY_TEST_LOGIN_URL_V2);
	}

	/**
	 * 服务器订单地址
	 */
	public static String getOrderUrl(SharedPreferences sp)
	{
		return getString(sp, KEY_ORDER_URL);
	}

	/**
	 * The key is suffixed with the app's server id, e.g. "loginurl_3" for dh_server_id 3; an app
	 * without a server id reads the plain key.
	 */
	private static String getByServerId(Context context, String key)
	{
		// Read with get and toString, so a numeric id works as well as a text one.
		Object serverId = DHFramework.getInstance().getConf(context).DATA.get(META_SERVER_ID);
		// An empty id is treated like a missing one and reads the plain key.
		if (serverId != null && serverId.toString().length() > 0)
		{
			key = key + "_" + serverId;
		}
		return getString(DHSPUtils.getInstance(context).getSharedPreferences(SP_NAME), key);
	}

	private static String getString(SharedPreferences sp, String key)
	{
		// A null SharedPreferences or an absent key both give null, never a default.
		return sp != null ? sp.getString(key, null) : null;
	}
}
