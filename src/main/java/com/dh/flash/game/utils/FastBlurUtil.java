/*
 * Produces a blurred copy of a bitmap by running three passes of a separable box blur, which
 * together approximate a Gaussian. Each pass calls blurLine along the rows into a scratch array,
 * then down the columns back into the pixel array. blurLine keeps running channel sums over a
 * sliding window and clamps indices to the line ends, so edge pixels are repeated outward.
 */
package com.dh.flash.game.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊处理（首页 banner 背景的毛玻璃效果）
 */
public class FastBlurUtil {

    /** 盒式模糊的遍数，三遍近似高斯模糊 */
    private static final int PASSES = 3;

    /**
     * 模糊一张图片，原图不会被修改（Glide 的图片可能被复用）
     *
     * @param source 原图
     * @param radius 模糊半径（像素），小于 1 时返回原图的副本
     * @return 模糊后的新图片，失败返回 null
     */
    public static Bitmap toBlur(Bitmap source, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap bitmap;
        try {
            // A mutable ARGB_8888 copy leaves the source untouched and makes getPixels return
            // packed 32-bit ARGB ints. Running out of memory gives null instead of a crash.
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
        // A radius below 1 returns the unblurred copy.
        if (bitmap == null || radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        for (int i = 0; i < PASSES; i++) {
            // 横向模糊写入 temp，再纵向模糊写回 pixels
            blurLine(pixels, temp, w, h, radius, 1, w);
            // In the vertical pass, rows and columns swap roles: each line is h long, there are w
            // lines, pixels of a column are w apart, and column starts are 1 apart.
            blurLine(temp, pixels, h, w, radius, w, 1);
        }

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对每一行（或每一列）做一次滑动窗口的均值模糊，边缘像素向外延伸
     *
     * @param in      输入像素
     * @param out     输出像素
     * @param length  每条线的像素数
     * @param lines   线的条数
     * @param radius  半径
     * @param step    同一条线上相邻像素的下标间隔
     * @param lineStep 相邻两条线起点的下标间隔
     */
    private static void blurLine(int[] in, int[] out, int length, int lines, int radius,
                                 int step, int lineStep) {
        // Each sum always covers exactly window pixels, so dividing by window gives the mean. For
        // example, radius 2 gives a window of 5.
        int window = radius * 2 + 1;
        int last = length - 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // 初始窗口：[-radius, radius]，越界的取边缘像素
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + clamp(k, last) * step];
                // The unsigned shift keeps alpha in 0..255 even when the sign bit is set.
                sa += (p >>> 24);
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int x = 0; x < length; x++) {
                // The mean for x is written before sliding, because at this point the sums cover
                // x-radius..x+radius.
                out[start + x * step] = ((sa / window) << 24) | ((sr / window) << 16)
                        | ((sg / window) << 8) | (sb / window);
                // 窗口右移一格：加入 x+radius+1，移出 x-radius
                int pIn = in[start + clamp(x + radius + 1, last) * step];
                // Clamping lets a radius wider than the line work by repeating edge pixels. For
                // example, with length 3 and radius 5, the initial window takes index 0 six times,
                // index 1 once and index 2 four times, which is 11 pixels, equal to window.
                int pOut = in[start + clamp(x - radius, last) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int last) {
        // Limits i to the range 0..last.
        return i < 0 ? 0 : (i > last ? last : i);
    }
}
