/*
 * Keeps two boolean flags in the private "app_info" preferences; each method can set its flag to
 * true and then reads it. No code here sets either flag back to false.
 */
package com.dh.flash.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在本地的应用标记。
 */
public class AppInfoHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    /**
     * set 为 true 时开启调试模式；返回调试模式是否已开启。
     */
    public static boolean isSetDebugPattern(Context context, boolean set) {
        if (set) {
            // apply updates the in-memory preferences at once, so the read just below already sees
            // true.
            prefs(context).edit().putBoolean("debugPattern", true).apply();
        }
        return prefs(context).getBoolean("debugPattern", false);
    }

    /**
     * 是否还应提示创建桌面快捷方式；set 为 true 时记下“不再提醒”。
     */
    public static boolean isFirstSetAppCreateDesk(Context context, boolean set) {
        if (set) {
            prefs(context).edit().putBoolean("noCreateDeskNotice", true).apply();
        }
        // Inverted: this returns true until set is passed as true once, then false from then on.
        return !prefs(context).getBoolean("noCreateDeskNotice", false);
    }
}
