/*
 * Serializable holder for a notice push: ID, title, body, link, push mode and status-bar ticker
 * text, set and read through plain accessors. Implementing Serializable lets an instance be stored
 * as a Serializable extra or written to an object stream. No code here checks or formats the
 * values.
 */
package com.dh.pushsdk.entities;

import java.io.Serializable;

/**
 * 公告类别
 */
public class AppNoticePushInfo implements Serializable {

	/**
	 * 消息ID
	 */
	private int pushId;

	/**
	 * 公告标题
	 */
	private String pushTitle;

	/**
	 * 公告内容
	 */
	private String pushContext;

	/**
	 * 公告链接
	 */
	private String pushUrl;

	/**
	 * 推送模式
	 */
	private int pushMode;

	/**
	 * 状态栏显示
	 */
	private String pushTickerText;

	public String getPushContext() {
		return pushContext;
	}

	public int getPushId() {
		return pushId;
	}

	public int getPushMode() {
		return pushMode;
	}

	public String getPushTickerText() {
		return pushTickerText;
	}

	/**
	 * getPushTitel and setPushTitel both work on the pushTitle field.
	 */
	public String getPushTitel() {
		return pushTitle;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushContext(String pushContext) {
		this.pushContext = pushContext;
	}

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}

	public void setPushMode(int pushMode) {
		this.pushMode = pushMode;
	}

	public void setPushTickerText(String pushTickerText) {
		this.pushTickerText = pushTickerText;
	}

	public void setPushTitel(String pushTitel) {
		this.pushTitle = pushTitel;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

}
