package com.dh.framework.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具类
 * @类型名: DHJsonUtils
 * @包路径: com.dh.framework.utils.DHJsonUtils
 */
public class DHJsonUtils 
{
	/**
	 * 字符串转JSONObject, 为空或格式错误时返回null
	 * @函数名: fromJson
	 * @参数: String json
	 * @返回值: JSONObject
	 */
	public static JSONObject fromJson(String json)
	{
		if (DHTextUtils.isEmpty(json))
		{
			return null;
		}
		try
		{
			// Only a top-level object parses; a JSON array also returns null.
			return new JSONObject(json);
		} catch (JSONException e)
		{
			return null;
		}
	}
}
