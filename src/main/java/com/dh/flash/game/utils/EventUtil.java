/*
 * Offers two static helpers: a global click throttle and a short toast that does nothing when
 * there is no context.
 */
package com.dh.flash.game.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示与防止连续点击。
 */
public class EventUtil {

    private static long lastClickTime;

    /**
     * 距上一次点击不到 800 毫秒时返回 true。
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        if (interval >= 0 && interval < 800) {
            return true;
        }
        // Only accepted clicks move the mark. Taps at 0, 500 and 1000 ms give false, true, false,
        // because the 500 ms tap never replaced the 0 ms mark.
        lastClickTime = time;
        return false;
    }

    public static void showToast(Context context, String msg) {
        if (context == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
