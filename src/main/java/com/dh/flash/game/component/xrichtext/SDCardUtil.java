/*
 * Builds a fixed folder under external storage and saves bitmaps there as JPEG at quality 90, each
 * under a unique name. Failures surface as unchecked exceptions, and a partly written file is
 * deleted before the throw.
 */
package com.dh.flash.game.component.xrichtext;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发帖编辑器的图片存储：插入的图片压缩后存到 SD 卡的固定目录
 */
public class SDCardUtil {

    /** 同一毫秒内连续保存多张图时区分文件名 */
    private static final AtomicInteger sCounter = new AtomicInteger();

    /**
     * 编辑器图片目录（以 / 结尾），草稿中含此路径的内容按图片处理
     */
    public static String getPictureDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "sdw" + File.separator + "XRichText" + File.separator;
    }

    /**
     * 把图片以 JPEG 保存到 getPictureDir() 目录
     *
     * @return 保存后的文件绝对路径
     * @throws IllegalArgumentException 图片为空
     * @throws IllegalStateException    目录无法创建或写入失败（调用方在 try 中按失败处理）
     */
    public static String saveToSdCard(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("bitmap is null or recycled");
        }
        File dir = new File(getPictureDir());
        // mkdirs also returns false for a folder that already exists, so the exists check must
        // come first.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create dir " + dir);
        }
        // Names are millis_counter.jpg; the process-wide counter keeps two saves in the same
        // millisecond apart.
        File file = new File(dir, System.currentTimeMillis() + "_" + sCounter.incrementAndGet() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                // A failed compress joins the IOException path, so the file is removed in either
                // case.
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (IOException e) {
            file.delete();
            throw new IllegalStateException("save image failed: " + file, e);
        } finally {
            if (out != null) {
                try {
                    // Close errors are ignored, so they never replace the returned path or the
                    // earlier exception.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }
}
