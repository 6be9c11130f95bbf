/*
 * Computes MD5 digests of strings and files and renders them through a shared toHex as 32
 * lowercase hex characters. A fresh MessageDigest is created for each call, so no digest state is
 * shared between calls or threads.
 */
package com.dh.flash.game.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String getMd5(String str) {
        if (str == null) {
            // null is treated as an empty string instead of throwing.
            str = "";
        }
        MessageDigest md = newDigest();
        return toHex(md.digest(str.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * 文件内容的 MD5，32 位小写十六进制，读取失败返回 null
     */
    public static String getFileMD5(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        MessageDigest md = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // Reads in 8 KB chunks, so large files are hashed without being loaded whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            // digest() finishes the hash over every chunk passed to update.
            return toHex(md.digest());
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this case is not expected. It is
            // rethrown unchecked so callers need no catch.
            throw new IllegalStateException("MD5 not supported", e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first: byte 0xA7 gives 'a' then '7'. The & 0x0f removes the
            // sign extension that >> leaves on negative bytes.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
