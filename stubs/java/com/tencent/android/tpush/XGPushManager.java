/* Stand-in for Tencent XG push (com.tencent.android.tpush.XGPushManager): there is no push service
 * behind it; registering answers with a stable device token kept in the app's SharedPreferences (made
 * once from a random UUID) and remembers the bound account. Written for this project; not the library's code. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    private static final String TAG = "XGPushManager";
    private static final String PREFS = "tpush_standin";
    private static final String KEY_TOKEN = "device_token";
    private static final String KEY_ACCOUNT = "account";

    private XGPushManager() {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        register(context, null, callback);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        register(context, account, callback);
    }

    private static void register(Context context, String account, XGIOperateCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFail(null, -1, "context is null");
            }
            return;
        }
        String token;
        synchronized (XGPushManager.class) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            SharedPreferences.Editor editor = prefs.edit();
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                editor.putString(KEY_TOKEN, token);
            }
            if (account != null) {
                editor.putString(KEY_ACCOUNT, account);
            } else {
                editor.remove(KEY_ACCOUNT);
            }
            editor.apply();
        }
        if (XGPushConfig.debug) {
            Log.d(TAG, "registered token " + token + (account != null ? " for account " + account : ""));
        }
        // The callback runs at once on the caller's thread here, while the real SDK answers later,
        // after its server issues the token.
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }
}
