/*
 * Builds javascript: URLs that call the page's sdw object and loads them into an X5WebView,
 * logging each URL first. A null view is ignored.
 */
package com.dh.flash.game.utils;

import com.dh.flash.game.component.x5utils.X5WebView;

/**
 * 调用页面中的 js：页面通过 sdw:// 发起的调用，用 sdw.callback(callbackId, json) 回复结果；
 * 应用主动通知页面时调用 sdw.appCallJs(name)。
 */
public class JSCallbackResultUtil {

    public static void sendCallbackResult(X5WebView webView, int callbackId, String json) {
        // json is concatenated as-is into the call, so it must already be a valid JavaScript
        // expression, such as an object literal.
        loadJs(webView, "javascript:sdw.callback(" + callbackId + "," + json + ")");
    }

    public static void UseJSMethod(X5WebView webView, String js) {
        loadJs(webView, "javascript:sdw.appCallJs(\"" + js + "\")");
    }

    private static void loadJs(X5WebView webView, String js) {
        if (webView == null) return;
        LOG.logI("JSCallbackResultUtil", js);
        webView.loadUrl(js);
    }
}
