/*
 * Stores and reads small UTF-8 text files by name in the app's internal files directory, found
 * through App.getInstance(). A write replaces the whole file, a read returns the full contents or
 * null, and both close their stream through close, which swallows close errors.
 */
package com.dh.flash.game.utils;

import com.dh.flash.game.app.App;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用私有目录下的小文件缓存（如渠道文件 MiniChannelGid.bin）。
 */
public class LocalDataUtils {

    private static File getCacheFile(String fileName) {
        // Every name is resolved under getFilesDir, so callers pass a plain file name such as
        // MiniChannelGid.bin.
        return new File(App.getInstance().getFilesDir(), fileName);
    }

    public static void deleteFilePathCache(String fileName) {
        File file = getCacheFile(fileName);
        if (file.exists()) {
            // The result of delete is ignored, so a failed delete goes unnoticed.
            file.delete();
        }
    }

    public static void saveChannelGidCache(String content, String fileName) {
        OutputStream out = null;
        try {
            // Without append mode FileOutputStream truncates, so each save replaces the previous
            // content.
            out = new FileOutputStream(getCacheFile(fileName));
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            // Write failures are only logged; the caller gets no signal.
            LOG.logE("LocalDataUtils", "save " + fileName + " failed: " + e);
        } finally {
            close(out);
        }
    }

    /**
     * 读取缓存文件内容，文件不存在或读取失败时返回 null。
     */
    public static String readChannelGidCache(String fileName) {
        File file = getCacheFile(fileName);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length when it is opened, so the file has to fit
            // in an int-sized array.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or the stream ends. If the file shrank, only the bytes actually read are
                // decoded.
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            LOG.logE("LocalDataUtils", "read " + fileName + " failed: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
