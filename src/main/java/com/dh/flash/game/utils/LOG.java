/*
 * Wraps android.util.Log so every message passes one public debug switch. The type overloads
 * prefix the message with the type in brackets and delegate to the plain versions.
 */
package com.dh.flash.game.utils;

import android.util.Log;

/**
 * 应用日志：debug 为 false 时不输出。
 */
public class LOG {

    /**
     * This field is public and mutable. Setting it to false silences every method here, logTime
     * included.
     */
    public static boolean debug = true;

    public static void logI(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    /**
     * type 为日志分类（如 "dev"），写在消息前面。
     */
    public static void logI(String tag, String msg, String type) {
        // Type "dev" with msg "start" logs "[dev] start".
        logI(tag, "[" + type + "] " + msg);
    }

    public static void logD(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void logD(String tag, String msg, String type) {
        logD(tag, "[" + type + "] " + msg);
    }

    public static void logW(String tag, String msg) {
        if (debug) Log.w(tag, msg);
    }

    public static void logE(String tag, String msg) {
        if (debug) Log.e(tag, msg);
    }

    /**
     * 打印时间标记（毫秒），用于统计耗时。
     */
    public static void logTime(String tag, String msg) {
        logI(tag, msg + " time=" + System.currentTimeMillis());
    }
}
