/*
 * Bridges page script calls to native payment flows for a hosted web view. wapPayment takes a JSON
 * string, chooses WeChat or Alipay by its mod field, takes or builds a pay URL and opens it in a
 * separate pay activity through openNewWebViewLoadPayUrl. webViewLoad posts URL loads to the UI
 * thread after a network check, and loadUrl falls back to an ACTION_VIEW intent when that fails.
 * Static helpers build javascript: URLs for calling back into the page.
 */
package com.dh.flash.game.js.webPay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.framework.exception.DHException;
import com.dh.framework.utils.DHAndroidUtils;
import com.dh.framework.utils.DHDeviceUtils;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.DHUIHelper;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class DHJS implements IDHJS
{
	private static final String Tag = "DHJS";
	private Activity mActivity;
	private String mActivityId;
	
	private WebView mWebView;

	public DHJS(Activity activity, WebView webView, String activityId)
	{
		mActivity = activity;
		mWebView = webView;
		mActivityId = activityId;
	}

	/**
	 * Returns true once the load is posted with a web view present and the network up; true does
	 * not mean the page loaded. A null mWebView gives false silently, no network shows a toast and
	 * gives false, and any exception is logged and gives false.
	 */
	public boolean webViewLoad(final String data)
	{
        boolean isSuccess = false;
		try
		{
			if (mWebView != null)
			{
				if (DHDeviceUtils.isNetConnected(mActivity))
				{
                    // Web view calls must run on the UI thread while bridge methods may arrive on
                    // another thread, so the load is posted rather than called directly.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            mWebView.loadUrl(data);
                        }
                    });
                    isSuccess = true;
				}
				else
				{
					DHUIHelper
							.ShowToast(mActivity, "当前状态为无网络状态，请检查网络设置");
				}
			}
		} catch (Exception e)
		{
			new DHException(e).log();
		}
        return isSuccess;
	}

	/**
	 * Wraps data in single quotes as the argument to cmd, so getJSDefaultCallback("ok") gives
	 * javascript:window.onDHSDKResult('ok'); data is inserted unescaped, so it must not contain a
	 * quote or backslash.
	 */
	private static String getJSCallback(String cmd, String data)
	{
		return "javascript:" + cmd + "('" + data + "')";
	}

	public static String getJSDefaultCallback(String data)
	{
		return getJSCallback("window.onDHSDKResult", data);
	}

	public static String testJs(String data)
	{
		return getJSCallback("alert(typeof window.onDHSDKResult)", data);
	}

	@JavascriptInterface
	public void quickPayment(String payInfo)
	{
		LOG.logD(Tag, "pay quickPayment:" + payInfo);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            }
        });
    }

	/**
	 * web端能否调SDK
	 */
	@JavascriptInterface
	public String sdkAvaliable()
	{
		return "true";
	}

	/**
	 * 微信、支付宝网页支付
	 * @param payInfo
	 */
	@JavascriptInterface
	public void wapPayment(String payInfo)
	{
		LOG.logD(Tag, "pay info:" + payInfo);
		// When fromJson gives null nothing happens; otherwise resultInfo must be non-empty for
		// either payment path to run.
		JSONObject jsOb = DHJsonUtils.fromJson(payInfo);
		if (jsOb != null)
		{
			String payData = jsOb.optString("resultInfo");
			if (!TextUtils.isEmpty(payData)){
				String payWay = jsOb.optString("mod");
                String url = null;
                // Both WeChat modes need the WeChat app installed, otherwise a toast is shown;
                // only xqtweixin then opens resultInfo itself as the pay page URL, with an empty
                // tag.
                if ("xqtweixin".equals(payWay) || "weixin".equals(payWay)) {
                    if (isWeixinAvilible()) {
                        if ("xqtweixin".equals(payWay)) {
                            url = payData;
                            //打开微信支付导流页面
                            openNewWebViewLoadPayUrl(url, "");
                        }
                    } else {
                        Toast.makeText(mActivity.getApplicationContext(), "未检测到微信，请先安装微信！", Toast.LENGTH_SHORT).show();
                    }
                } else if ("alipay".equals(payWay)) {
                    // resultInfo is parsed as JSON again here; if it is not valid JSON nothing
                    // is opened.
                    JSONObject jsOb1 = DHJsonUtils.fromJson(payData);
                    if (jsOb1 == null) {
                        return;
                    }
                    // optString gives an empty string for a missing key, so an absent field still
                    // appears as, for example, &partner= with no value.
                    String actionurl = jsOb1.optString("actionurl");
                    // This first parameter has no leading ampersand, so actionurl must already end
                    // with a query separator: actionurl A? gives
                    // A?_input_charset=utf-8&app_pay=Y..., while plain A would join the charset
                    // onto the path.
                    String _input_charset = "_input_charset=" + jsOb1.optString("_input_charset");
                    String app_pay = "&app_pay=" + jsOb1.optString("app_pay");
                    // Only body, return_url, show_url and subject are URL-encoded; the other
                    // values, sign included, are appended as received.
                    String body = "&body=" + encodeString(jsOb1.optString("body"));
                    String notify_url = "&notify_url=" + jsOb1.optString("notify_url");
                    String out_trade_no = "&out_trade_no=" + jsOb1.optString("out_trade_no");
                    String partner = "&partner=" + jsOb1.optString("partner");
                    String payment_type = "&payment_type=" + jsOb1.optString("payment_type");

                    String return_url = "&return_url=" + encodeString(jsOb1.optString("return_url"));
                    String seller_id = "&seller_id=" + jsOb1.optString("seller_id");
                    String service = "&service=" + jsOb1.optString("service");
                    String show_url = "&show_url=" + encodeString(jsOb1.optString("show_url"));

                    String subject = "&subject=" + encodeString(jsOb1.optString("subject"));
                    String total_fee = "&total_fee=" + jsOb1.optString("total_fee");
                    String sign = "&sign=" + jsOb1.optString("sign");
                    String sign_type = "&sign_type=" + jsOb1.optString("sign_type");

                    StringBuilder sb_aliUrl = new StringBuilder();
                    sb_aliUrl.append(actionurl);
                    sb_aliUrl.append((_input_charset + app_pay + body + notify_url + out_trade_no + partner
                            + payment_type + return_url + seller_id + service + show_url + subject + total_fee + sign + sign_type).trim());
                    url = sb_aliUrl.toString();
                    LOG.logD(Tag, "alipay url:" + url);
                    //打开支付宝支付页面
                    openNewWebViewLoadPayUrl(url, jsOb1.optString("show_url"));
                }
            }
        }
    }


    /**
     * Percent-encodes as UTF-8, so "a b&c" becomes a+b%26c, and null or empty input gives an empty
     * string; every Java platform must support UTF-8, so the catch is not reached in practice.
     */
    private String encodeString(String string) {
        if (string == null || string.length() == 0) return "";
        try {
            return URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Packs the URL into a WebViewInfo with a fixed title, activity id webPayResult, no full
     * screen and no more button, then hands it to JumpUtil to open the pay activity.
     */
    private void openNewWebViewLoadPayUrl(String url, String alipay_showurl) {

        WebViewInfo webViewInfo = new WebViewInfo();
        webViewInfo.title = "支付页面";
        webViewInfo.isFullScreen = false;
        webViewInfo.url = url;
        webViewInfo.isShowMoreBtn = false;
        webViewInfo.activityId = "webPayResult";
        webViewInfo.tag = alipay_showurl;
        JumpUtil.go2WebViewPayActivity(mActivity, webViewInfo);

    }

    /**
     * Tries the in-app web view first; when webViewLoad returns false it starts an ACTION_VIEW
     * intent for the URL with request code 1000, logging any failure to start it.
     */
    private void loadUrl(String url)
	{
		boolean isSuccess = webViewLoad(url);
		if (!isSuccess)
		{
			try
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mActivity.startActivityForResult(intent, 1000);
			} catch (Exception e)
			{
				LOG.logE(Tag, e.getLocalizedMessage());
			}
		}
	}

	@JavascriptInterface
	public  boolean isWeixinAvilible() {
		return DHAndroidUtils.isPackegeInstalled(mActivity, "com.tencent.mm");
	}

	@JavascriptInterface
	public String toString()
	{
		return DHPayHelper.JS_NAME;
	}
}
