/*
 * Formats a Date as yyyy-MM-dd HH:mm:ss in the default time zone; null gives an empty string.
 */
package com.dh.flash.game.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 日期转字符串，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String date2string(Date date) {
        if (date == null) {
            return "";
        }
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
