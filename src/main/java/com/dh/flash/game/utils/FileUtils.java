/*
 * Returns a file's size in bytes as an int, giving 0 for a null or empty path, a directory or a
 * missing file.
 */
package com.dh.flash.game.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 获取文件大小（字节），文件不存在返回 0
     */
    public static int getFileSize(String path) {
        if (path == null || path.length() == 0) {
            return 0;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return 0;
        }
        long size = file.length();
        // Sizes above Integer.MAX_VALUE saturate instead of wrapping to a negative number.
        return size > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) size;
    }
}
