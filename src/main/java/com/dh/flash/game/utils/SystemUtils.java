/*
 * Gathers device, package, network and launch-state queries. Channel data comes from a JSON file
 * read through LocalDataUtils and parsed with Gson on every call, and each getter falls back to
 * its own default when the file is missing, empty or malformed. Launch markers live in the private
 * system_utils SharedPreferences, and isFirstOpenApp also caches its answer in a static field for
 * the life of the process. The channel getters ignore their Context; most other methods need a
 * non-null one.
 */
package com.dh.flash.game.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dh.flash.game.app.App;
import com.google.gson.Gson;

import java.util.List;

/**
 * 设备与应用信息、网络、渠道和首次打开标记。
 */
public class SystemUtils {

    private static final String PREFS = "system_utils";
    private static final String CHANNEL_FILE = "MiniChannelGid.bin";
    /**
     * Used by getAppPublicChannelId when the file has no positive channelId.
     */
    private static final int DEFAULT_CHANNEL_ID = 10006;
    /** 本进程内第一次询问时的结果，同一次启动中多次询问得到相同答案 */
    private static Boolean firstOpen;

    /**
     * 渠道文件 MiniChannelGid.bin 的内容（JSON）。
     */
    private static class ChannelInfo {
        /**
         * Gson fills these fields by matching JSON keys to field names; missing keys leave Java
         * defaults (null or 0).
         */
        String channel;
        int channelId;
        String gid;
        String link;
        int showType;
    }

    private static ChannelInfo readChannelInfo() {
        // The file is reread and reparsed on every call, so a replaced file takes effect without a
        // restart.
        String json = LocalDataUtils.readChannelGidCache(CHANNEL_FILE);
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            // Gson returns null for content such as the JSON literal null, which callers handle
            // like a missing file.
            return new Gson().fromJson(json, ChannelInfo.class);
        } catch (Exception e) {
            LOG.logE("SystemUtils", "bad channel file: " + e);
            return null;
        }
    }

    public static String getAppPublicChannel(Context context) {
        ChannelInfo info = readChannelInfo();
        // A missing or empty channel falls back to App.defaultSubVerChannel.
        return info != null && info.channel != null && info.channel.length() > 0
                ? info.channel : App.defaultSubVerChannel;
    }

    public static int getAppPublicChannelId(Context context) {
        ChannelInfo info = readChannelInfo();
        return info != null && info.channelId > 0 ? info.channelId : DEFAULT_CHANNEL_ID;
    }

    public static String getGameMainGid(Context context) {
        ChannelInfo info = readChannelInfo();
        // Gives an empty string, not null, when there is no gid.
        return info != null && info.gid != null ? info.gid : "";
    }

    public static String getGameShortLink(Context context) {
        ChannelInfo info = readChannelInfo();
        // Unlike the other channel getters, this one can return null.
        return info != null ? info.link : null;
    }

    /**
     * 0 为正常模式，1 为微端（上架审核）模式。
     */
    public static int getGameShowType(Context context) {
        ChannelInfo info = readChannelInfo();
        // With no file the mode is 0.
        return info != null ? info.showType : 0;
    }

    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw without the phone-state permission or return null; either way
            // ANDROID_ID is tried next.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            LOG.logW("SystemUtils", "getDeviceId: " + e);
        }
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The result is never null; it is an empty string when both sources fail.
        return imei == null ? "" : imei;
    }

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneOSVERSION() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 is enough because only versionName and versionCode are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to an empty name when the package info or its versionName is missing.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 when the package info is missing.
        return info != null ? info.versionCode : 0;
    }

    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络类型："wifi"、"mobile" 或 "none"。
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 安装后第一次启动时为 true（整个这次启动期间都为 true），之后的启动为 false。
     */
    public static synchronized boolean isFirstOpenApp(Context context) {
        if (firstOpen == null) {
            // The stored flag reads true when it was never written, and false is written straight
            // away. Only the first launch after install therefore sees true. Because apply updates
            // the in-memory preferences immediately, a second read in this process would already
            // see false, which is why the static cache keeps answering true for the whole run.
            firstOpen = prefs(context).getBoolean("isFirstOpen", true);
            prefs(context).edit().putBoolean("isFirstOpen", false).apply();
        }
        return firstOpen;
    }

    /**
     * 安装或升级后第一次调用时返回 true，同一版本之后的调用返回 false。
     */
    public static boolean isAppUpdateFirstOpenAppOnlyUseOnce(Context context) {
        int versionCode = getVersionCode(context);
        SharedPreferences sp = prefs(context);
        // contains is needed because getInt's default of 0 would equal the 0 that getVersionCode
        // returns on failure, making a first call return false.
        if (sp.contains("openedVersionCode") && sp.getInt("openedVersionCode", 0) == versionCode) {
            return false;
        }
        // Storing the current code makes later calls on the same version return false. A downgrade
        // also counts as a change.
        sp.edit().putInt("openedVersionCode", versionCode).apply();
        return true;
    }

    public static boolean isServerHasGetPhoneInfo(Context context) {
        return prefs(context).getBoolean("serverHasGetPhoneInfo", false);
    }

    public static void saveServerHasGetPhoneInfo(Context context) {
        prefs(context).edit().putBoolean("serverHasGetPhoneInfo", true).apply();
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null; that case reports not foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the process whose name equals the package name. Other processes of the app
            // are not checked.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; a merely visible process or a foreground
                // service reports false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppOnBackground(Context context) {
        // This is the exact negation, so any case where the process is not found also counts as
        // background.
        return !isRunningForeground(context);
    }

    public static boolean isLockScreeen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, which includes when the lock screen is showing.
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only checks that the package exists; flags 0 fetch nothing extra.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * content:// 或 file:// Uri 对应的本地文件路径，找不到时返回 null。
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the provider for the MediaStore DATA column. An index of -1, from a cursor
            // without that column, leaves path null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        // Schemes other than file and content, such as http, also return null.
        return path;
    }

    /**
     * 打开本应用的系统设置（应用详情）页面。
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package:<name> URI selects this app's details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // The new-task flag lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
