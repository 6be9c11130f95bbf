/*
 * Returns a new random (version 4) UUID as its 36-character hyphenated string.
 */
package com.dh.flash.game.utils;

import java.util.UUID;

/**
 * 通用辅助工具
 */
public class HelperUtils {

    /**
     * 生成随机 UUID 字符串，用作页面（activityId）标识
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
