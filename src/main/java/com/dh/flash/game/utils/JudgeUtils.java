/*
 * Checks whether a string is an 11-digit mainland China mobile number, using one precompiled
 * pattern.
 */
package com.dh.flash.game.utils;

import java.util.regex.Pattern;

/**
 * 输入校验工具
 */
public class JudgeUtils {

    /** 大陆手机号：11 位，1 开头，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否是大陆手机号
     */
    public static boolean isPhoneMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // Trimming first means leading or trailing spaces do not cause a mismatch.
        return MOBILE.matcher(mobiles.trim()).matches();
    }
}
