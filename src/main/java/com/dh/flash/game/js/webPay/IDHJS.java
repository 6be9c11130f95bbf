/*
 * Declares the three payment calls page script may invoke, each marked @JavascriptInterface, and
 * the bridge name JS_NAME.
 */
package com.dh.flash.game.js.webPay;

import android.webkit.JavascriptInterface;

public interface IDHJS
{
	public static final String JS_NAME = "CDLAndroid";

	@JavascriptInterface
	void quickPayment(String payInfo);

	/**
	 * web端能否调SDK
	 */
	@JavascriptInterface
	String sdkAvaliable();


	/**
	 * 微信、支付宝网页支付
	 * @param payInfo
	 */
	@JavascriptInterface
	void wapPayment(String payInfo);
}
