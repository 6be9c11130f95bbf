/*
 * Declares the calls a page may make on a bridge that imitates the KD M3G client. The getters
 * return user, device and session values. The void methods start actions such as payment, sharing,
 * closing or opening pages and the top bar, navigation, cache cleaning and desktop shortcuts.
 */
package com.dh.flash.game.js.SimulateKDM3G;

/**
 * Methods a page may call on the bridge that stands in for the KD M3G client.
 */
public interface KDJavaScriptInterface {
    String getKDUid();
    String getKDName();
    String getKDAvatar();
    /**
     * getKDAreaId and getKDUserSex return int, while the other user getters return String.
     */
    int getKDAreaId();
    int getKDUserSex();
    String getKDProvince();
    String getKDCity();
    String getKDSign();
    String getKDIMei();
    String getKDVersion();
    /**
     * The only getter that takes an argument, so the token it returns depends on key.
     */
    String getKDToken(String key);
    String getKDTokenSecheme();
    void callKDM3GPay(String itemId, int paySwitch, int payType);
    void callKDShareToFriend(String title, String content, String logoPath, String url, String activityId, int shareType);
    void callCloseCurPage();
    void callCloseKDTopBar();
    void callOpenKDTopBar();
    void initWebview(int type);
    void callOpenUserInfoView(String uid);
    void openNewWebView(String fullUrl);
    void openGiftsPage(String gameId);
    void openAPP(String packageName, String id);
    void openLoginPage();
    void redGift(String gameId, String itemId, String itemType, String info, String sign);
    void goShop();
    void getHtml(String url);
    void getURLDescription(String callBackFn);
    void openShareFn(String title, String desc);
    void kdAppCallback(String sgin);
    void callClockFn(long id, String title, String desc);
    void cleanKdCache();
    void gotoKdTjl();
    /**
     * The only method that returns a boolean; it takes a single infoStr, like createDesktop.
     */
    boolean hasDesktop(String infoStr);
    void createDesktop(String infoStr);
}
