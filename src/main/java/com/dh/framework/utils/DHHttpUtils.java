/*
 * Starts GET and POST requests through a newly configured FinalHttp client and reports results to
 * a DHHttpCallBack. Every get and post overload fills in the missing settings from the defaults
 * and calls the eight-argument form. That form checks connectivity with isNetValid, builds a
 * FinalHttp in createFinalHttp, wraps the parameter map in AjaxParams, sends the request and
 * returns the underlying HttpClient. When the device has no network, the callback has already
 * received onFailure, no request is sent and null is returned. Each call logs the URL and
 * parameters whether or not a request went out.
 */
package com.dh.framework.utils;

import android.content.Context;

import com.dh.framework.callback.DHHttpCallBack;
import com.dh.logsdk.log.Log;

import java.util.concurrent.ConcurrentHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HTTP请求工具类
 * @类型名: DHHttpUtils
 * @包路径: com.dh.framework.utils.DHHttpUtils
 */
public class DHHttpUtils 
{
	/**
	 * In seconds; createFinalHttp multiplies it by 1000, so the default reaches FinalHttp as 20000
	 * ms.
	 */
	private static final int DEFAULT_TIMEOUT = 20;							//默认连接超时20秒 
	/**
	 * Passed unchanged to configRequestExecutionRetryCount.
	 */
	private static final int DEFAULT_RETRY_COUNT = 3;						//默认重连次数3次
	/**
	 * Passed as is to configCharset, so FinalHttp's own handling of a null charset applies unless
	 * a caller supplies one.
	 */
	private static final String DEFAULT_CHARSET = null;						//默认字符集null

	/**
	 * The shorter overloads only supply defaults (20 s timeout, 3 retries, null charset, no cookie
	 * store) and delegate to the eight-argument method.
	 */
	public static HttpClient get(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack)
	{
		return get(context, url, ajaxParams, callBack, DEFAULT_TIMEOUT, DEFAULT_RETRY_COUNT, DEFAULT_CHARSET, null);
	}
	
	public static HttpClient get(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout)
	{		
		return get(context, url, ajaxParams, callBack, timeout, DEFAULT_RETRY_COUNT, DEFAULT_CHARSET, null);
	}
	
	public static HttpClient get(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout, int retryCount)
	{		
		return get(context, url, ajaxParams, callBack, timeout, retryCount, DEFAULT_CHARSET, null);
	}
	
	
	public static HttpClient get(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, CookieStore cookieStore) 
	{
		return get(context, url, ajaxParams, callBack, DEFAULT_TIMEOUT, DEFAULT_RETRY_COUNT, DEFAULT_CHARSET, cookieStore);
	}

	public static HttpClient get(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout, CookieStore cookieStore)
	{
		return get(context, url, ajaxParams, callBack, timeout, DEFAULT_RETRY_COUNT, DEFAULT_CHARSET, cookieStore);
	}
	
	public static HttpClient get(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout, int retryCount, String charSet)
	{
		return get(context, url, ajaxParams, callBack, timeout, retryCount, charSet, null);
	}
	
	/**
	 * Returns the HttpClient of the FinalHttp that started the request, or null when isNetValid
	 * found no network. In that case the callback has already received onFailure(null, -1, ...),
	 * so a null return means nothing is pending. The network check runs first, so no client is
	 * built while offline.
	 */
	public static HttpClient get(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout, int retryCount, String charSet, CookieStore cookieStore)
	{
		HttpClient httpClient = null;
		AjaxParams params = null;
		if (isNetValid(context, callBack))
		{
			FinalHttp http = createFinalHttp(timeout, retryCount, charSet, cookieStore);
			// A null map is passed on as null params rather than wrapped.
			params = ajaxParams != null ? new AjaxParams(ajaxParams) : null;
			http.get(url, params, callBack);
			httpClient = (DefaultHttpClient)http.getHttpClient();
		}
		// Runs even when no request was sent; params then stays null and the log reads "params:
		// null".
		Log.d("get url: " + url + ", params: " + (params != null ? params.toString() : null));
		return httpClient;
	}

	public static HttpClient post(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack)
	{
		return post(context, url, ajaxParams, callBack, DEFAULT_TIMEOUT, DEFAULT_RETRY_COUNT, DEFAULT_CHARSET, null);
	}
	
	public static HttpClient post(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout)
	{		
		return post(context, url, ajaxParams, callBack, timeout, DEFAULT_RETRY_COUNT, DEFAULT_CHARSET, null);
	}
	
	public static HttpClient post(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout, int retryCount)
	{		
		return post(context, url, ajaxParams, callBack, timeout, retryCount, DEFAULT_CHARSET, null);
	}
	
	
	public static HttpClient post(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, CookieStore cookieStore) 
	{
		return post(context, url, ajaxParams, callBack, DEFAULT_TIMEOUT, DEFAULT_RETRY_COUNT, DEFAULT_CHARSET, cookieStore);
	}

	public static HttpClient post(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout, CookieStore cookieStore)
	{
		return post(context, url, ajaxParams, callBack, timeout, DEFAULT_RETRY_COUNT, DEFAULT_CHARSET, cookieStore);
	}
	
	public static HttpClient post(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout, int retryCount, String charSet)
	{
		return post(context, url, ajaxParams, callBack, timeout, retryCount, charSet, null);
	}
	
	/**
	 * Same flow as the eight-argument get, differing only in the call to http.post; the null
	 * return and the offline callback work the same way.
	 */
	public static HttpClient post(Context context, String url, ConcurrentHashMap<String, String> ajaxParams, DHHttpCallBack<?> callBack, int timeout, int retryCount, String charSet, CookieStore cookieStore)
	{
		HttpClient httpClient = null;
		AjaxParams params = null;
		if(isNetValid(context, callBack))
		{
			FinalHttp http = createFinalHttp(timeout, retryCount, charSet, cookieStore);
			params = ajaxParams != null ? new AjaxParams(ajaxParams) : null;
			http.post(url, params, callBack);
			httpClient = (DefaultHttpClient)http.getHttpClient();
		}
		Log.d("post url: " + url + ", params: " + (params != null ? params.toString() : null));
		return httpClient;
	}

	/**
	 * Builds the URL with FinalHttp's query-string helper only; no network check is made and no
	 * request is sent.
	 */
	public static String getUrlWithQueryString(String url, ConcurrentHashMap<String, String> params)
	{
		return FinalHttp.getUrlWithQueryString(url, new AjaxParams(params));
	}

	/**
	 * Builds a fresh FinalHttp for every request, so timeout, retry, charset and cookie settings
	 * never carry over between calls.
	 */
	private static FinalHttp createFinalHttp(int timeout, int retryCount, String charSet, CookieStore cookieStore)
	{
		FinalHttp http = new FinalHttp();
		// Converts seconds to milliseconds: timeout 20 becomes 20000; values above 2147483
		// overflow int.
		http.configTimeout(timeout * 1000);
		http.configRequestExecutionRetryCount(retryCount);
		http.configCharset(charSet);
		// Without a store FinalHttp keeps its default cookie handling; passing the same store to
		// several calls is how these per-request clients can share cookies.
		if(cookieStore != null)
		{
			http.configCookieStore(cookieStore);
		}
		return http;
	}
	
	/**
	 * 检查网络
	 * @函数名: isNetValid
	 * @参数: Context context, DHHttpCallBack<?> callBack
	 * @返回值: boolean
	 */
	@SuppressWarnings("rawtypes")
	public static boolean isNetValid(Context context, DHHttpCallBack<?> callBack)
	{
		// Starts true, so a null context skips the check and reports the network as usable.
		boolean isNetConnected = true;
		if (context != null)
		{
			if (!DHDeviceUtils.isNetConnected(context))
			{
				if (callBack != null)
				{
					// Failure is reported here, before false is returned, with a null first
					// argument and status -1; get and post send nothing further to the callback.
					callBack.onFailure(null, -1, "device has no active network");
				}
				isNetConnected = false;
			}
		}
		return isNetConnected;
	}
}
