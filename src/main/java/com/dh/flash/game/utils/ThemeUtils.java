/*
 * Reads a single color attribute from the context's theme.
 */
package com.dh.flash.game.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {

    /**
     * 获取主题颜色
     *
     * @param context
     * @param attrResid
     * @return
     */
    public static int getThemeColor(Context context, int attrResid) {
        final TypedArray a = context.obtainStyledAttributes(new int[]{attrResid});
        // Returns 0xFFFFFF, which is fully transparent white, when the attribute does not resolve
        // to a color.
        int mPaintColor = a.getColor(0, 0xFFFFFF);
        // recycle returns the TypedArray to its pool, so it must be called after reading and
        // before returning.
        a.recycle();
        return mPaintColor;
    }
}
