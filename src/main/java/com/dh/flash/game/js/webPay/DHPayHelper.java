/*
 * Factory for the payment bridge: getInstance throws a RuntimeException when the activity or web
 * view is null, otherwise builds a new DHJS on every call, stores it in the static field and
 * returns it.
 */
package com.dh.flash.game.js.webPay;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

public class DHPayHelper
{
	public static final float VERSION = 1.0f;
	public static final String JS_NAME = "CDLAndroid";
	private static IDHJS instance;
	private static final Object lock = new Object();
	public static IDHJS getInstance(Activity activity, WebView webView, String activityId)
	{
		if (activity == null || webView == null)
		{
			throw new RuntimeException("js load failed, no activity or webview loaded");
		}
		instance = new DHJS(activity, webView,activityId);
		return instance;
	}
}
