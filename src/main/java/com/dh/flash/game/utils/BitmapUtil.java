/*
 * Writes a bitmap as a file into a public Pictures subfolder and reports the outcome with a toast.
 * saveImageToGallery checks its input and the storage state, creates the folder, compresses the
 * bitmap and deletes the file if writing failed. On success it asks the media scanner to index the
 * file. showToast hops to the main thread when called from elsewhere, so the save may run off the
 * UI thread.
 */
package com.dh.flash.game.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存工具
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /** 相册目录下的应用文件夹名 */
    private static final String APP_FOLDER = "ShanDianWan";

    /**
     * 保存图片到系统相册（Pictures/ShanDianWan），并通知媒体库扫描，结果用 Toast 提示
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        if (context == null) {
            return;
        }
        // The application context is used so a toast posted later holds no Activity.
        final Context appContext = context.getApplicationContext();
        if (bmp == null || bmp.isRecycled()
                || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            showToast(appContext, "保存失败");
            return;
        }

        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), APP_FOLDER);
        // mkdirs runs only when the folder is missing; failing to create it aborts before any file
        // is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "mkdirs failed: " + dir);
            showToast(appContext, "保存失败");
            return;
        }

        // 带透明通道的图存 PNG，其余存 JPEG
        boolean png = bmp.hasAlpha();
        // The file is named after the current time in milliseconds, with an extension matching the
        // chosen format.
        File file = new File(dir, System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        FileOutputStream fos = null;
        boolean ok = false;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the best JPEG quality; PNG is lossless and ignores this value.
            ok = bmp.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveImageToGallery: " + e);
            ok = false;
        } finally {
            if (fos != null) {
                try {
                    // A close failure is ignored; ok already reflects whether compress succeeded.
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        if (!ok) {
            // Removes a partial or empty file so a failed save leaves nothing in the folder.
            file.delete();
            showToast(appContext, "保存失败");
            return;
        }

        // 扫描后图片会写入媒体库，相册中即可看到
        MediaScannerConnection.scanFile(appContext, new String[]{file.getAbsolutePath()},
                new String[]{png ? "image/png" : "image/jpeg"}, null);
        showToast(appContext, "已保存到相册：" + file.getAbsolutePath());
    }

    private static void showToast(final Context context, final String msg) {
        // Toasts must be shown on the main looper; from any other thread the toast is posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
