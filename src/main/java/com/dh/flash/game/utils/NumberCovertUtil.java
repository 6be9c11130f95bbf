/*
 * Formats counts in Chinese units with one truncated decimal. format receives the value in tenths
 * of the chosen unit.
 */
package com.dh.flash.game.utils;

/**
 * 数量显示格式化（浏览量、评论数、点赞数、关注数等）
 */
public class NumberCovertUtil {

    /**
     * 数量转显示文字：小于 1 万原样显示；小于 1 亿显示“x.x万”；否则显示“x.x亿”。
     * 小数保留一位并向下取整，末尾的 .0 去掉，如 12345 → "1.2万"，20000 → "2万"
     */
    public static String ConvertToStringNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        if (num < 100000000) {
            // num/1000 is tenths of 万. For example, 12345 gives 12, which becomes "1.2万", and
            // 99999999 gives 99999, which becomes "9999.9万".
            return format(num / 1000, "万");
        }
        // num/10000000 is tenths of 亿, so 123456789 gives 12, which becomes "1.2亿". Negative
        // inputs fall under 10000 and are printed unchanged.
        return format(num / 10000000, "亿");
    }

    /**
     * @param tenths 以 0.1 为单位的数值
     */
    private static String format(int tenths, String unit) {
        int integer = tenths / 10;
        int decimal = tenths % 10;
        return decimal == 0 ? integer + unit : integer + "." + decimal + unit;
    }
}
