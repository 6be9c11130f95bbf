/*
 * Creates home-screen shortcuts by sending the launcher install-shortcut broadcast, and checks
 * whether a shortcut exists by querying the launcher's content provider. addShortcut can load the
 * icon first, then setShortcut builds a broadcast whose inner intent reopens WelcomeActivity with
 * the link, title and display flags. setShortcut reports success through an EventBus event, and
 * reports failure through a toast and a JS callback. hasShortcut depends on getUriFromLauncher,
 * which picks a provider URI from the default launcher's package name and the authority behind its
 * read-settings permission.
 */
package com.dh.flash.game.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.dh.flash.game.R;
import com.dh.flash.game.component.x5utils.X5WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.simple.eventbus.EventBus;

public class ShortcutUtils {
	private static String TAG = "ShortcutUtils";
	private static final String UNKNOWN = "unknown";
	private static final String NOPERMISSIONS = "nopermissions";
	private static final String SHORT_CUT_EXISTING = "short_cut_existing";
	private static final String SHORT_CUT_NONE = "short_cut_none";

	/**
	 * 在桌面添加快捷方式
	 */
	public static void addShortcut(final String activityIdFinal,
								   final X5WebView webViewFinal,
								   final int callbackIdFinal,
								   final Context contextFinal,
								   final String titleFinal,
								   String iconUrl,
								   final String linkFinal,
								   final boolean isShowMoreBtn,
								   final boolean isFullScreen) {

		// A null or empty iconUrl skips loading, and the default app icon is used instead.
		if (null != iconUrl && iconUrl.length() > 0) {
			// Glide loads the bitmap asynchronously. The shortcut is created only when
			// onResourceReady runs, so a load that never delivers a bitmap creates no shortcut and
			// sends no callback.
			Glide.with(contextFinal).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
					setShortcut(activityIdFinal, webViewFinal, callbackIdFinal, contextFinal, titleFinal, linkFinal, bitmap, isShowMoreBtn, isFullScreen);
				}
			});
		} else {
			setShortcut(activityIdFinal, webViewFinal, callbackIdFinal, contextFinal, titleFinal, linkFinal, null, isShowMoreBtn, isFullScreen);
		}
	}

	private static void setShortcut(String activityId, X5WebView view, int callbackId, Context context, String title, String link, Bitmap bitmap, boolean isShowMoreBtn, boolean isFullScreen){
		try{
			// Launchers that handle this broadcast action add the shortcut. The extras name, icon
			// and intent are what they read to build it.
			Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 不允许重复创建
			addShortcutIntent.putExtra("duplicate", false);
			// 快捷方式的标题
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			// The link is also stored on the outer intent, in addition to the launch intent's
			// bundle below.
			addShortcutIntent.putExtra("url", link);
			if (null != bitmap){
				addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
			} else {
				// With no bitmap, the shortcut falls back to the app's launcher icon, passed as a
				// resource reference.
				Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher);
				addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
			}

			// This is the intent the shortcut fires when tapped. The bundle carries the link,
			// title and two display flags to WelcomeActivity.
			Intent myIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putString("title", title);
			bundle.putBoolean("isShowMoreBtn", isShowMoreBtn);
			bundle.putBoolean("isFullScreen", isFullScreen);
			myIntent.putExtras(bundle);
			myIntent.setClassName("com.dh.flash.game", "com.dh.flash.game.ui.activitys.WelcomeActivity");//打开指定Activity
			myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// ACTION_MAIN together with CATEGORY_LAUNCHER makes the intent a standard launch
			// intent for the named activity.
			myIntent.setAction(Intent.ACTION_MAIN);

			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
			// The broadcast gives no result back, so nothing here confirms that the launcher
			// actually created the shortcut.
			context.sendBroadcast(addShortcutIntent);

			AddShortcutResult result = new AddShortcutResult();
			result.activityId = activityId;
			result.callbackId = callbackId;
			result.title = title;

			// Success is reported only by posting this event under the "check_webview_desktop"
			// tag, carrying the activity id, callback id and title.
			EventBus.getDefault().post(result, "check_webview_desktop");
		} catch (Exception e){
			e.printStackTrace();
			MyToast.showToast(context, "快捷方式创建失败");
			// On any exception, the page's JS callback receives result 0 with a failure message,
			// after a toast is shown.
			JSCallbackResultUtil.sendCallbackResult(view, callbackId, "{\"result\":0,\"msg\":\"快捷方式创建失败\"}");
		}
	}
	public static class AddShortcutResult {
		public String activityId;
		public int callbackId;
		public String title;
	}

	/**
	 * 判断快捷方式是否已经创建
	 *
	 * @param title
	 *            快捷方式名字
	 * @return true，快捷方式已经创建；false,快捷方式没有创建
	 */
	public static boolean hasShortcut(Context mContext, String title) {
		boolean result = false;
		try {
			Uri uri = getUriFromLauncher(mContext);

			// Matches launcher rows whose title column equals the given title. Any single matching
			// row makes the result true.
			Cursor cursor = mContext.getContentResolver().query(uri, null,	" title= ? ", new String[] { title }, null);
			if (null != cursor && cursor.moveToNext()) {
				result = true;
			} else {
				LOG.logI(TAG, title + ".应用.Cursor==null");
			}
			// The cursor is closed on both the found and the not-found paths. An exception thrown
			// before this point leaves the result false.
			if (null != cursor) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static byte[] flattenBitmap(Bitmap bitmap) {
		// Try go guesstimate how much space the icon will take when serialized
		// to avoid unnecessary allocations/copies during the write.
		int size = bitmap.getWidth() * bitmap.getHeight() * 4;
		ByteArrayOutputStream out = new ByteArrayOutputStream(size);
		try {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			return out.toByteArray();
		} catch (IOException e) {
			LOG.logI(TAG, "Could not write icon");
			return null;
		}
	}


	/**
	 * 获取uri
	 *
	 * @param context
	 * @return uri
	 */
	private static Uri getUriFromLauncher(Context context) {
		Uri uri = null;
		LOG.logI(TAG, "getUriFromLauncher: Build.MANUFACTURER.==" + Build.MANUFACTURER);
			StringBuilder sbContentUri = new StringBuilder();
			// The URI is chosen from the default launcher's package name. Every branch below
			// assigns uri, so the method never returns null.
			String packageName = LauncherUtil.getLauncherPackageName(context);
			String authority = "";

			LOG.logI(TAG, "getUriFromLauncher: packageName" + packageName);
			// One specific launcher package gets a fixed provider URI without any permission
			// lookup.
			if ("com.nd.android.pandahome2".equals(packageName)) {
				uri = Uri.parse("content://com.nd.android.launcher2.settings/com.nd.hilauncherdev/favorites?notify=true");
			} else {
				// First looks for the provider authority protected by
				// "<launcherPackage>.permission.READ_SETTINGS". If none is found, a default lookup
				// is tried.
				authority = LauncherUtil.getAuthorityFromPermission(context, packageName + ".permission.READ_SETTINGS");
				LOG.logI(TAG, "getUriFromLauncher: LauncherUtil.getAuthorityFromPermission" + "with" +
						"packagename(" + authority);

				if (TextUtils.isEmpty(authority)) {
					authority = LauncherUtil.getAuthorityFromPermissionDefault(context);
					LOG.logI(TAG, "getUriFromLauncher: LauncherUtil.getAuthorityFromPermissionDefault(" + authority);
				}
				if (!TextUtils.isEmpty(authority)) {
					sbContentUri.append("content://");
					sbContentUri.append(authority);
					// Authorities containing "com.oppo" use a different table name. All others use
					// "favorites".
					if (authority.contains("com.oppo")) {
						sbContentUri.append("/singledesktopitems?notify=true");
					} else {
						sbContentUri.append("/favorites?notify=true");
					}
					uri = Uri.parse(sbContentUri.toString());
				} else {
					// When both lookups return empty, a fixed provider URI is used as the last
					// resort.
					uri = Uri.parse("content://com.yulong.android.launcher3.compound/compoundworkspace?notify=false");
				}
			}
		return uri;
	}
}
