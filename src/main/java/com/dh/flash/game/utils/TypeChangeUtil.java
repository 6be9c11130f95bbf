/*
 * Converts between strings and int, float and SQL date values.
 */
package com.dh.flash.game.utils;

import java.sql.Date;

public class TypeChangeUtil {

    /**
     * 字符串转换为整数
     * */
    public static int stringToInt(String intString,int defaultValue) {
        // Any parse failure, including a null string, prints the stack trace and returns
        // defaultValue.
        int intValue = defaultValue;

        try {
            intValue = Integer.valueOf(intString);
        } catch(Exception e) {
            e.printStackTrace();
        };

        return intValue;
    }

    /**
     * 整数转换为字符串
     * */
    public static String intToString(int intValue) {

        Integer integer = new Integer(intValue);

        return integer.toString();
    }

    /**
     * 字符串转换为浮点
     * */
    public static float stringToFloat(String floatString) {
        // Unlike stringToInt, this has no fallback: a null or unparsable string throws.
        Float floatFloat = Float.valueOf(floatString);

        return floatFloat;
    }

    /**
     * 浮点转换为字符串
     * */
    public static String floatToString(float floatFloat) {
        Float floatValue = new Float(floatFloat);

        return floatValue.toString();
    }

    /**
     * 字符串转换为日期
     * */
    public static Date stringToDate(String dateString) {
        // java.sql.Date.valueOf only accepts the yyyy-[m]m-[d]d form and throws
        // IllegalArgumentException for anything else.
        Date dateValue = Date.valueOf(dateString);

        return dateValue;
    }

    /**
     * 日期转换为字符串
     * */
    public static String dateToString(Date date) {
        // java.sql.Date prints in yyyy-mm-dd form, so this output round-trips through
        // stringToDate.
        return date.toString();
    }
}
