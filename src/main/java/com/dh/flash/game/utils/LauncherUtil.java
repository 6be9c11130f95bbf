/*
 * Finds the authority of the home launcher's settings ContentProvider.
 * getAuthorityFromPermissionDefault first tries each known launcher settings permission through
 * getAuthorityFromPermission, which scans every installed package's providers. Only then does it
 * fall back to the default launcher package from getLauncherPackageName and look for a provider
 * whose authority mentions settings. Every lookup failure ends in null.
 */
package com.dh.flash.game.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * 桌面（Launcher）相关工具：查找当前桌面包名及其设置 ContentProvider 的 authority，
 * 用于查询桌面上已有的快捷方式
 */
public class LauncherUtil {

    /** 常见桌面的设置读取权限，按顺序尝试 */
    private static final String[] DEFAULT_READ_SETTINGS_PERMISSIONS = {
            "com.android.launcher.permission.READ_SETTINGS",
            "com.android.launcher2.permission.READ_SETTINGS",
            "com.android.launcher3.permission.READ_SETTINGS",
            "com.google.android.launcher.permission.READ_SETTINGS"
    };

    /**
     * 获取当前默认桌面的包名，没有默认桌面（弹选择框）或查询失败返回 null
     */
    public static String getLauncherPackageName(Context context) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        try {
            // Resolves the HOME intent with no extra flags, returning the single best-matching
            // activity.
            ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
            if (res == null || res.activityInfo == null) {
                return null;
            }
            // "android" 表示系统的选择界面，即没有设置默认桌面
            if ("android".equals(res.activityInfo.packageName)) {
                return null;
            }
            return res.activityInfo.packageName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 在已安装应用的 ContentProvider 中查找读或写权限为 permission 的那个，返回其 authority；
     * 找不到返回 null
     */
    public static String getAuthorityFromPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return null;
        }
        List<PackageInfo> packs;
        try {
            // GET_PROVIDERS fills PackageInfo.providers. Without it every providers array would be
            // null and nothing would match.
            packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        } catch (Exception e) {
            return null;
        }
        if (packs == null) {
            return null;
        }
        // Packages are scanned in the order PackageManager returns them, and the first provider
        // whose read or write permission equals the argument wins.
        for (PackageInfo pack : packs) {
            ProviderInfo[] providers = pack.providers;
            if (providers == null) {
                continue;
            }
            for (ProviderInfo provider : providers) {
                if (provider == null || provider.authority == null) {
                    continue;
                }
                // Calling equals on the argument keeps null provider permissions from throwing.
                if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                    return provider.authority;
                }
            }
        }
        return null;
    }

    /**
     * 按常见桌面的设置权限查找 authority；都找不到时取当前桌面包内 authority 含 "settings"
     * 的 ContentProvider；仍找不到返回 null
     */
    public static String getAuthorityFromPermissionDefault(Context context) {
        if (context == null) {
            return null;
        }
        // Order matters: the first permission with a matching provider decides, even when that
        // provider belongs to an app other than the default launcher.
        for (String permission : DEFAULT_READ_SETTINGS_PERMISSIONS) {
            String authority = getAuthorityFromPermission(context, permission);
            if (!TextUtils.isEmpty(authority)) {
                return authority;
            }
        }
        // Fallback: with no default launcher set, or if the lookup fails, there is no package to
        // inspect.
        String launcher = getLauncherPackageName(context);
        if (TextUtils.isEmpty(launcher)) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(launcher, PackageManager.GET_PROVIDERS);
            if (info != null && info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    // The check is a case-insensitive substring match, so "Settings" anywhere in
                    // the authority qualifies. The first qualifying provider in array order is
                    // taken.
                    if (provider != null && provider.authority != null
                            && provider.authority.toLowerCase().contains("settings")) {
                        // authority 可能是用 ; 分隔的多个，取第一个
                        return provider.authority.split(";")[0];
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
