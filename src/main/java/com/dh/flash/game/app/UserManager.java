/*
 * Process-wide holder of the signed-in user and a login flag, with storage through RealmHelper.
 * App calls init(Context) at startup to restore a saved user. init(Context, UserInfo) takes a user
 * passed in, stores a copy and registers push under its id. clearUserInfo deletes the stored
 * record and resets both fields. Each method catches and logs its own exceptions instead of
 * passing them on.
 */
package com.dh.flash.game.app;

import android.content.Context;

import com.dh.flash.game.model.bean.UserInfo;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.utils.LOG;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class UserManager {
    private static final String TAG = "UserManager";

    private static UserManager instance;
    /**
     * Public and read directly by App; null means no user has been loaded or it was cleared.
     */
    public UserInfo user = null;
    /**
     * Boxed Boolean starting false; set true when a user is loaded, false on clear or on a caught
     * error in either init.
     */
    public Boolean isLogin = false;

    private UserManager() {

    }

    /**
     * Lazily creates the single instance; the method itself is synchronized, so only one thread
     * runs the null check at a time.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null user leaves the current state untouched. Otherwise the listed fields are copied into
     * a new UserInfo, which becomes the held user and is what gets saved, so the held object is
     * never the caller's instance.
     */
    public void init(Context context, UserInfo user) {
        if (user != null) {
            try {
                this.user = new UserInfo();
                this.user.setId(user.getId());
                this.user.setToken(user.getToken());
                this.user.setNick(user.getNick());
                this.user.setSex(user.getSex());
                this.user.setAvatar(user.getAvatar());
                this.user.setCity(user.getCity());
                this.user.setProvince(user.getProvince());
                this.user.setBirthday(user.getBirthday());
                this.user.setFl(user.getFl());
                // isLogin turns true before saving; if the save or push registration throws, the
                // catch resets it to false while user keeps the copy.
                isLogin = true;
                RealmHelper.getInstance().saveUserInfo(this.user);
                LOG.logI(TAG, "网络用户信息初始化");
                LOG.logI(TAG, "用户id为：" + this.user.getId());
                LOG.logI(TAG, "用户getCity：" + this.user.getCity());
                LOG.logI(TAG, "用户getSex：" + this.user.getSex());
                LOG.logI(TAG, "用户getNick：" + this.user.getNick());
                LOG.logI(TAG, "用户getAvatar：" + this.user.getAvatar());
                LOG.logI(TAG, "用户getProvince：" + this.user.getProvince());
                LOG.logI(TAG, "用户getBirthday：" + this.user.getBirthday());
                LOG.logI(TAG, "用户getFl：" + this.user.getFl());
                //注册信鸽推送
                if (this.user.getId() > 0) {
                    XGPushManager.registerPush(context, "" + this.user.getId(),
                            new XGIOperateCallback() {
                                @Override
                                public void onSuccess(Object data, int flag) {
                                    LOG.logI("App", "init.注册成功，设备token为：" + data);
                                }

                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                    LOG.logI("App", "init.注册失败，错误码：" + errCode + ",错误信息：" + msg);
                                }
                            });
                } else {
                    XGPushManager.registerPush(context
                            , new XGIOperateCallback() {
                                @Override
                                public void onSuccess(Object data, int flag) {
                                    LOG.logI("App", "init.注册成功，设备token为：" + data);
                                }

                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                    LOG.logI("App", "init.注册失败，错误码：" + errCode + ",错误信息：" + msg);
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.isLogin = false;
                LOG.logE(TAG, "user初始化错误1：" + e.toString());
            }
        }
    }

    public void init(Context context) {
        try {
            // If nothing is stored, user and isLogin keep their previous values.
            UserInfo userInfo = RealmHelper.getInstance().getUserInfo();
            if (userInfo != null) {
                // Holds the object RealmHelper returns as is, without the field copy done in the
                // other init.
                this.user = userInfo;
                isLogin = true;
                LOG.logI(TAG, "本地用户信息初始化");
                LOG.logI(TAG, "用户id为：" + this.user.getId());
                LOG.logI(TAG, "用户getCity：" + this.user.getCity());
                LOG.logI(TAG, "用户getSex：" + this.user.getSex());
                LOG.logI(TAG, "用户getNick：" + this.user.getNick());
                LOG.logI(TAG, "用户getAvatar：" + this.user.getAvatar());
                LOG.logI(TAG, "用户getProvince：" + this.user.getProvince());
                LOG.logI(TAG, "用户getBirthday：" + this.user.getBirthday());
                LOG.logI(TAG, "用户getFl：" + this.user.getFl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLogin = false;
            LOG.logE(TAG, "user初始化错误2：" + e.toString());
        }
    }

    public void clearUserInfo(Context context) {
        try {
            // The fields are reset only after the delete succeeds; if it throws, the in-memory
            // user and flag stay as they were.
            RealmHelper.getInstance().deleteUserInfo();
            user = null;
            isLogin = false;
        } catch (Exception e) {
            e.printStackTrace();
            LOG.logE(TAG, "清空用户信息错误：" + e.toString());
        }
    }
}
