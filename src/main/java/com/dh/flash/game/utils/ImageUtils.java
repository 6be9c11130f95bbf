/*
 * Decodes a local image at reduced size. A bounds-only decode reads its dimensions,
 * calculateInSampleSize picks a power-of-two divisor, and a second full decode applies that
 * divisor.
 */
package com.dh.flash.game.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码工具
 */
public class ImageUtils {

    /**
     * 按目标宽高压缩解码本地图片（inSampleSize 取 2 的幂，解码后不小于目标宽高）
     *
     * @param filePath 图片路径
     * @param width    目标宽度
     * @param height   目标高度
     * @return 图片，路径无效或解码失败返回 null
     */
    public static Bitmap getSmallBitmap(String filePath, int width, int height) {
        if (filePath == null || filePath.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Zero or negative bounds mean the file is missing or not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 计算采样率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        // Doubles while half the size divided by the sample still meets the target. For 4000x3000
        // and a 500x500 target, the halves are 2000x1500: sample 1 passes, 2 passes, and at 4 the
        // height gives 375 < 500. The result is 4, which decodes about 1000x750.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
