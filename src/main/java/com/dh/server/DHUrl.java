/*
 * Builds the SDK's request URLs. Login check, order and pay URLs come from DHPortAddress; most
 * others append a fixed path to a login base URL. The base URL is read from the "dh_portAddress"
 * preferences, test or production entry by the "dh_eng" config flag, with a built-in host used
 * when the stored value is empty. Log, user center, forgot-password and terms URLs prefer a value
 * from DHAppCfg and build from the base only when that is empty.
 */
package com.dh.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.dh.framework.DHFramework;
import com.dh.framework.utils.DHSPUtils;
import com.dh.framework.utils.DHTextUtils;
import com.dh.server.entities.DHAppCfg;
import com.dh.server.entities.DHPortAddress;

/**
 * 获得请求链接
 */
public class DHUrl {

	/**
	 * 登陆校验URL
	 */
	public static String loginCheckUrl(Context context){
		return DHPortAddress.getLoginUrlByServerId(context);
	}

	/**
	 * 服务器订单URL
	 */
	public static String getRequestOrderUrl(Context context){
		// Unlike the two neighbouring methods, this reads the stored port-address preferences
		// directly.
		return DHPortAddress.getOrderUrl(
				DHSPUtils.getInstance(context).getSharedPreferences(
						"dh_portAddress"));
	}

	/**
	 * 支付URL
	 */
	public static String getOrderUrl(Context context){
		return DHPortAddress.getPayUrlByServerId(context);
	}

	// 登录服务器基础地址，未配置时使用默认地址
	private static String getLoginBaseUrl(Context context) {
		// Config and preferences are read on each call, so a changed stored address applies to the
		// next URL built.
		String url = null;
		boolean isTestServer = DHFramework.getInstance().getConf(context).DATA.getBoolean("dh_eng");
		DHSPUtils dhspUtils = DHSPUtils.getInstance(context);
		SharedPreferences sp = dhspUtils.getSharedPreferences("dh_portAddress");
		if (isTestServer) {
			url = DHPortAddress.getTestLoginurlV2(sp);
		} else {
			url = DHPortAddress.getLoginurlV2(sp);
		}
		// An empty stored value falls back to a built-in host for the same server kind, so a test
		// build never switches to the production host.
		if (DHTextUtils.isEmpty(url)) {
			if (isTestServer) {
				url = "http://sdk-login-test.example:8092";
			} else {
				url = "https://sdk-login.example";
			}
		}
		return url;
	}

	public static String logUrl(Context context) {
		String url = DHAppCfg.getLogUrl(context);
		if (DHTextUtils.isEmpty(url)) {
			url = getLoginBaseUrl(context) + "/Wbsrv/AjaxSdkLog.ashx";
		}
		return url;
	}

	public static String userCenterUrl(Context context) {
		String url = DHAppCfg.getCenterUrl(context);
		if (DHTextUtils.isEmpty(url)) {
			url = getLoginBaseUrl(context) + "/usercenter/index.html";
		}
		return url;
	}

	public static String forgorPwdUrl(Context context) {
		String url = DHAppCfg.getForgotPwdUrl(context);
		if (DHTextUtils.isEmpty(url)) {
			url = getLoginBaseUrl(context) + "/usercenter/forgetpwd.html";
		}
		return url;
	}

	public static String termsUrl(Context context) {
		String url = DHAppCfg.getTermsUrl(context);
		if (DHTextUtils.isEmpty(url)) {
			url = getLoginBaseUrl(context) + "/usercenter/serviceAgree.html";
		}
		return url;
	}

	public static String appCfgUrl(Context context) {
		// These methods have no DHAppCfg override and always derive from the base URL.
		return getLoginBaseUrl(context) + "/public/dhapp.aspx";
	}

	public static String rsaUrl(Context context) {
		return getLoginBaseUrl(context) + "/Wbsrv/AjaxGetMsg.ashx";
	}

	public static String signinUrl(Context context) {
		return getLoginBaseUrl(context) + "/Wbsrv/AjaxLoginHandler_v2.ashx";
	}

	public static String historySigninUrl(Context context) {
		// historySigninUrl and quickSigninUrl build the same address.
		return getLoginBaseUrl(context) + "/Wbsrv/AjaxQuickLoginSDK.ashx";
	}

	public static String quickSigninUrl(Context context) {
		return getLoginBaseUrl(context) + "/Wbsrv/AjaxQuickLoginSDK.ashx";
	}

	public static String signupUrl(Context context) {
		return getLoginBaseUrl(context) + "/Wbsrv/AjaxAccount.ashx";
	}

	public static String passportUrl(Context context) {
		// Fixed address, independent of the test flag and stored preferences; context is unused.
		return "https://passport.example/LoginByToken.aspx";
	}

	public static String voiceLogUrl(Context context) {
		// Ends with "data=" so the caller appends the query value directly.
		return "https://sdk-log.example/sdk_voice?data=";
	}

	public static String securityHintUrl(Context context) {
		// Same address as signupUrl.
		return getLoginBaseUrl(context) + "/Wbsrv/AjaxAccount.ashx";
	}
}
