/*
 * Shared constants: color keys, SDK app ids, share settings and cache paths built under the app's
 * cache directory.
 */
package com.dh.flash.game.app;

import java.io.File;

/**
 * 常量管理
 */

public class Constants {

    public static final String PRIMARYCOLOR = "PRIMARYCOLOR";
    public static final String TITLECOLOR = "TITLECOLOR";

    //----------------------------SDK初始化参数--------------------------------//

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WeChat_APP_ID = "YOUR_WECHAT_APP_ID";


    //分享
    public static final String Sina_APP_ID = "YOUR_SINA_APP_ID";
    public static final String SINA_REDIRECT_URL = "http://www.sharesdk.cn";
    //作用于授权页面为用户显示的权限内容
    public static final String SINA_SCOPE =
            "email,"
                    + "direct_messages_read,"
                    + "direct_messages_write,"
                    + "friendships_groups_read,"
                    + "friendships_groups_write,"
                    + "statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";


    /**
     * Computed when the class initializes, on first use of this or PATH_CACHE (the literal
     * constants are inlined and do not trigger it); App.getInstance() is null before App.onCreate,
     * so that first use must come later.
     */
    public static final String PATH_DATA = App.getInstance().getCacheDir().getAbsolutePath() + File
            .separator + "data";
    /**
     * Resolves to <cache dir>/data/NetCache.
     */
    public static final String PATH_CACHE = PATH_DATA + File.separator + "NetCache";
    public static final String defaultMainUrl = "https://www.gameportal.example";



}
