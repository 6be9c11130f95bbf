package com.dh.framework.utils;

/**
 * 字符串工具类
 * @类型名: DHTextUtils
 * @包路径: com.dh.framework.utils.DHTextUtils
 */
public class DHTextUtils 
{
	/**
	 * 字符串是否为null或空
	 * @函数名: isEmpty
	 * @参数: String str
	 * @返回值: boolean
	 */
	public static boolean isEmpty(String str)
	{
		// A string of only spaces counts as not empty.
		return str == null || str.length() == 0;
	}
}
