/*
 * Converts dp to pixels and reads the screen size in pixels from the context's display metrics.
 */
package com.dh.flash.game.utils;

import android.content.Context;

/**
 * 屏幕尺寸与 dp/px 换算。
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values instead of truncating: 10 dp at
        // density 2.75 is 27.5, which gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
