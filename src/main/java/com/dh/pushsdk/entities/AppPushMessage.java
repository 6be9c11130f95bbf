/*
 * Serializable form of a received push. It is handed to the push listener and placed in the
 * receive broadcast under Constants.APP_GET_PUSH_MESSAGE. Both dispose paths fill it from a parsed
 * PushMessage: flags become account, type the push type, title contextText, message ID pushId,
 * content URL, and group ID version. ID, version and account start at -1, and contextText and URL
 * start at null until set.
 */
package com.dh.pushsdk.entities;

import java.io.Serializable;

/**
 * 推送消息
 */
public class AppPushMessage implements Serializable {

	/**
	 * 推送消息类型
	 */
	private int appPushType;

	/**
	 * 消息号，推送ID
	 */
	private int pushId = -1;

	/**
	 * 消息的版本
	 */
	private int version = -1;

	/**
	 * 账号，帐户Id
	 */
	private int account = -1;

	/**
	 * 消息内容，或这等备用
	 */
	private String contextText = null;

	/**
	 * 详细内容，备用
	 */
	private String URL = null;

	public int getAccount() {
		return account;
	}

	public int getAppPushType() {
		return appPushType;
	}

	public String getContextText() {
		return contextText;
	}

	public int getPushId() {
		return pushId;
	}

	public String getURL() {
		return URL;
	}

	public int getVersion() {
		return version;
	}

	public void setAccount(int account) {
		this.account = account;
	}

	public void setAppPushType(int appPushType) {
		this.appPushType = appPushType;
	}

	public void setContextText(String contextText) {
		this.contextText = contextText;
	}

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
