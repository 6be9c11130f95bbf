/*
 * Keeps one static Toast and reuses it, changing its text so a new message replaces the current
 * one instead of queuing behind it.
 */
package com.dh.flash.game.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个 Toast，新的提示替换正在显示的提示。
 */
public class MyToast {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (context == null) return;
        if (toast == null) {
            // Built on the application context, so the static Toast does not hold an activity.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        showToast(context, context.getString(resId));
    }

    /**
     * Cancels and drops the shared Toast, so the next showToast creates a new one.
     */
    public static void clearToastContext() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
