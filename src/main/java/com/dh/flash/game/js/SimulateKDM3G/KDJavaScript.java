/*
 * Implements KDJavaScriptInterface as a set of methods callable from page script, each marked
 * @JavascriptInterface. Every getter returns null, 0 or false whatever it is passed, and every
 * void call returns without effect, so a page using this object always gets empty answers.
 */
package com.dh.flash.game.js.SimulateKDM3G;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class KDJavaScript implements KDJavaScriptInterface {

	private Context mContext = null;
	/**
	 * Private and only initialised to null, with no assignment anywhere in this class, so
	 * getKDTokenSecheme returns null.
	 */
	private String mTokenSecheme = null;
	
	/**
	 * Stores the context and nothing else, so the token scheme keeps its null value.
	 */
	public KDJavaScript(Context context){
		this.mContext = context;
	}
	
	@JavascriptInterface
	public String getKDUid() {
		return null;
	}

	@JavascriptInterface
	public String getKDName() {
		return null;
	}

	@JavascriptInterface
	public String getKDAvatar() {
		return null;
	}

	@JavascriptInterface
	public int getKDAreaId() {
		return 0;
	}

	@JavascriptInterface
	public int getKDUserSex() {
		return 0;
	}

	@JavascriptInterface
	public String getKDProvince() {
		return null;
	}

	@JavascriptInterface
	public String getKDCity() {
		return null;
	}

	@JavascriptInterface
	public String getKDSign() {
		return null;
	}

	@JavascriptInterface
	public String getKDIMei() {
		return null;
	}

	@JavascriptInterface
	public String getKDVersion() {
		return null;
	}

	/**
	 * The key argument is ignored; every key yields null.
	 */
	@JavascriptInterface
	public String getKDToken(String key) {
		return null;
	}

	@JavascriptInterface
	public String getKDTokenSecheme() {
		return mTokenSecheme;
	}

	/**
	 * Accepts the pay parameters but performs no payment and sends nothing back to the page.
	 */
	@JavascriptInterface
	public void callKDM3GPay(String itemId, int paySwitch, int payType) {
		
	}

	@JavascriptInterface
	public void callKDShareToFriend(String title, String content,
			String logoPath, String url, String activityId, int shareType) {
	}

	@JavascriptInterface
	public void callCloseCurPage() {
		
	}

	@JavascriptInterface
	public void callCloseKDTopBar() {
		
	}

	@JavascriptInterface
	public void callOpenKDTopBar() {
		
	}

	@JavascriptInterface
	public void initWebview(int type) {
		
	}

	@JavascriptInterface
	public void callOpenUserInfoView(String uid) {
		
	}

	@JavascriptInterface
	public void openNewWebView(String fullUrl) {
		
	}

	@JavascriptInterface
	public void openGiftsPage(String gameId) {
		
	}

	@JavascriptInterface
	public void openAPP(String packageName, String id) {
		
	}

	@JavascriptInterface
	public void openLoginPage() {
		
	}

	@JavascriptInterface
	public void redGift(String gameId, String itemId,
			String itemType, String info, String sign) {
		
	}

	@JavascriptInterface
	public void goShop() {
		
	}

	@JavascriptInterface
	public void getHtml(String url) {
		
	}

	/**
	 * The named callback function is never invoked, so a page waiting on it receives no reply from
	 * this method.
	 */
	@JavascriptInterface
	public void getURLDescription(String callBackFn) {
		
	}

	@JavascriptInterface
	public void openShareFn(String title,String desc) {
		
	}

	@JavascriptInterface
	public void kdAppCallback(String sgin) {

	}

	@JavascriptInterface
	public void callClockFn(long id,String title,String desc) {

	}

	@JavascriptInterface
	public void cleanKdCache() {

	}

	@JavascriptInterface
	public void gotoKdTjl() {
	}

	/**
	 * Returns false for any input, including null, so a page that checks this before calling
	 * createDesktop always sees false.
	 */
	@JavascriptInterface
	public boolean hasDesktop(String _infoStr) { return false; }

	@JavascriptInterface
	public void createDesktop(String _infoStr) {

	}

}
