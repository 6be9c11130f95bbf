/*
 * Application subclass that sets up process-wide state once, in onCreate. It stores itself as the
 * static instance, resolves the channel id, sets Realm's default configuration, restores the saved
 * user through UserManager, starts the X5 web kernel and registers for XG push. Push registration
 * comes last because it reads the user that UserManager has just restored. The activity set filled
 * by registerActivity and emptied by unregisterActivity is what exitApp, closeChildWebView and
 * closeAllChildPages walk to finish pages.
 */
package com.dh.flash.game.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.LocalDataUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.smtt.sdk.QbSdk;

import io.realm.rx.RealmObservableFactory;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashSet;
import java.util.Set;

public class App extends Application {
    private static final String TAG = "App";
    private static App instance;
    public static final String defaultSubVerChannel = "dianhun";
    /**
     * Default used only until initChannelId replaces it with the value from SystemUtils, and appid
     * is then set to that same number.
     */
    public static int gameChannelId = 10006;
    public static final String userAgent = "Micro-SDW-APP";
    public static final String compileTime = "20161120";
    public static int appid = 1396987728;

    /**
     * Created lazily on the first registerActivity call, so every reader checks it for null first;
     * Activity does not override equals, so entries are matched by identity.
     */
    private Set<Activity> allActivities;

    public App() {

    }

    /**
     * Returns null until onCreate has run; Constants reads it while initializing, so that class
     * must not initialize earlier.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initData so code reached from initData can already call getInstance.
        instance = this;
        initData();
    }

    private void initData() {
        // Order matters: Realm is configured before UserManager reads the stored user, and push
        // registration follows that read because it binds the token to the user id.
        initChannelId();
        initRealm();
        LOG.logI(TAG, "渠道号：" + SystemUtils.getAppPublicChannel(this));
        UserManager.getInstance().init(this);
        //x5内核初始化接口
        QbSdk.initX5Environment(this, null);

        initXGPushSdk();
    }

    private void initXGPushSdk() {
        //关闭调试模式
        XGPushConfig.enableDebug(this, false);
        //注册信鸽推送
        if (UserManager.getInstance().user != null && UserManager.getInstance().user.getId() > 0) {
            XGPushManager.registerPush(this, "" + UserManager.getInstance().user.getId(),
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            LOG.logI(TAG, "注册成功，设备token为：" + data);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            LOG.logI(TAG, "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
        } else {
            XGPushManager.registerPush(this
                    , new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            LOG.logI(TAG, "注册成功，设备token为：" + data);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            LOG.logI(TAG, "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
        }
    }

    private void initChannelId() {
        // Walle reads the channel written into the APK signature; when one is found, the cached
        // MiniChannelGid.bin is deleted and then written again with the new value.
        String channelInfo = WalleChannelReader.getChannel(this);
        if (channelInfo != null && channelInfo.length() > 0) {
            LOG.logI(TAG, "channelInfo=" + channelInfo);
            LocalDataUtils.deleteFilePathCache("MiniChannelGid.bin");
            LocalDataUtils.saveChannelGidCache(channelInfo, "MiniChannelGid.bin");
        }
        // Runs whether or not Walle found a channel, so the id always comes from SystemUtils.
        gameChannelId = SystemUtils.getAppPublicChannelId(this);
        appid = gameChannelId;
    }

    public void registerActivity(Activity activity) {
        if (allActivities == null)
            allActivities = new HashSet<>();
        allActivities.add(activity);
    }

    public void unregisterActivity(Activity activity) {
        if (allActivities != null) allActivities.remove(activity);
    }

    /**
     * Compares fully qualified class names such as com.dh.flash.game.ui.activitys.MainActivity,
     * and returns false when nothing is registered.
     */
    public boolean hasActivity(String name) {
        if (allActivities != null && allActivities.size() > 0) {
            for (Activity activity : allActivities) {
                if (activity != null) {
                    if (activity.getClass().getName().equals(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /*
    * 退出应用
    * */
    public void exitApp() {
        // Finishes each registered activity not already finishing, then kills the process.
        if (allActivities != null) {
            synchronized (allActivities) {
                for (Activity activity : allActivities) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void closeChildWebView() {
        // Same effect as closeAllChildPages: finishes every live registered activity except
        // MainActivity, whatever kind of page it is.
        if (allActivities != null) {
            synchronized (allActivities) {
                for (Activity activity : allActivities) {
                    if (activity != null && !activity.isFinishing()) {
                        if (!activity.getClass().getName().equals("com.dh.flash.game.ui.activitys" +
                                ".MainActivity")) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    }

    private void initRealm() {
        // If the stored schema no longer matches, ghost.realm is deleted instead of migrated,
        // which also drops the saved user.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this)
                .name("ghost.realm")
                .schemaVersion(1L)
                .rxFactory(new RealmObservableFactory())
                .deleteRealmIfMigrationNeeded()
                .build());
    }

    /*
 * 关闭除包名为：com.dh.flash.game.ui.activitys.MainActivity外的所有在上栈的activity
 * */
    public void closeAllChildPages() {
        if (allActivities != null) {
            synchronized (allActivities) {
                for (Activity activity : allActivities) {
                    if (activity != null && !activity.isFinishing()) {
                        // The two literals join into the MainActivity class name, the one page
                        // left open.
                        if (!activity.getClass().getName().equals("com.dh.flash.game.ui" +
                                ".activitys.MainActivity")) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    }
}
