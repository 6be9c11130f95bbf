/*
 * Drives the splash screen: on construction it decides whether to go straight to the main screen,
 * show a first-run logo, or show a stored start-up image with a countdown. On the first launch
 * after an update it also posts device details, checks the app version and downloads app
 * configuration, saving each result through RealmHelper. The else branch of getWelcomeData reads
 * what those requests saved. Timers are registered with addSubscrebe, and each countdown moves to
 * the main screen unless gotoAdvertisement has been called first.
 */
package com.dh.flash.game.presenter;

import android.content.Context;

import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.RxPresenter;
import com.dh.flash.game.model.bean.AppConfigInfo;
import com.dh.flash.game.model.bean.AppConfigTabInfo;
import com.dh.flash.game.model.bean.AppConfigUnloadInfo;
import com.dh.flash.game.model.bean.AppUpdateInfo;
import com.dh.flash.game.model.bean.GetAppConfigInfo;
import com.dh.flash.game.model.bean.SdwadBean;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.presenter.contract.WelcomeContract;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.RxUtil;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WelcomePresenter extends RxPresenter implements WelcomeContract.Presenter {
    private static final String TAG = "WelcomePresenter";
    /**
     * Set once in the constructor after a null check, and called from timer callbacks on the
     * scheduler RxUtil.rxSchedulerHelper selects.
     */
    WelcomeContract.View mView;
    /**
     * Passed to every SystemUtils call and request built here, so it must stay valid while those
     * subscriptions are alive.
     */
    private Context mContext;
    private static int COUNT_DOWN_TIME=2000;
    /**
     * Set to true only by gotoAdvertisement and never cleared in this class, so once set, no
     * countdown started here navigates to the main screen.
     */
    private boolean isGotoAdvertisement = false;

    /**
     * When true, getWelcomeData returns at once, so no timer, request or view call is made.
     */
    private boolean isComeFromDesk;

    /**
     * The presenter is registered on the view and getWelcomeData runs inside the constructor, so
     * the view must already accept showContent, jumpToMain and similar calls when this object is
     * built.
     */
    public WelcomePresenter(WelcomeContract.View view, Context context, boolean isComeFromDesk) {
        this.mContext = context;
        mView = StringUtils.checkNotNull(view);
        mView.setPresenter(this);
        this.isComeFromDesk = isComeFromDesk;
        getWelcomeData();
    }

    @Override
    public void getWelcomeData() {
        if(isComeFromDesk) return ;
        // This branch runs the network refresh but reads none of its results, because the requests
        // finish asynchronously after the view has been told where to go.
        if (SystemUtils.isAppUpdateFirstOpenAppOnlyUseOnce(mContext)) {
            AppUpdateInfo appUpdateInfo = RealmHelper.getInstance().getAppUpdateInfo();
            // Clearing result from 1 to 0 and saving it back means the pending update prompt is
            // reset at most once, on this launch.
            if (appUpdateInfo != null && appUpdateInfo.getResult() == 1) {//重置更新提示标记，只做一次。
                appUpdateInfo.setResult(0);
                RealmHelper.getInstance().saveAppUpdateInfo(appUpdateInfo);
            }
            checkAppVersionAndGetAppConfig();
            // Game show type 1 skips the logo and opens the main screen directly; any other value
            // shows the first-run logo.
            if (SystemUtils.getGameShowType(mContext) == 1) {
                mView.jumpToMain();
            } else {//正常模式
                mView.showFirstLogo();
            }
        } else {
            AppUpdateInfo appUpdateInfo = RealmHelper.getInstance().getAppUpdateInfo();
            AppConfigInfo appConfigInfo = RealmHelper.getInstance().getAppConfigInfo();
            // Any missing piece, or a nonzero iosReview, falls back to a 500 ms plain splash. The
            // placeholder written by setUseLocalLittleInfo has iosReview 1, so it always lands
            // here.
            if (appUpdateInfo == null || appUpdateInfo.getIosReview() != 0 || appConfigInfo == null || appConfigInfo.getStartUpImg() == null || appConfigInfo.getStartUpImg().length() <= 0) {
                startCountDown(500);
            } else {
                // With a start image present, the image is shown, but navigation is scheduled only
                // when showTime is positive. For example, showTime 3 gives a 3000 ms countdown and
                // a skip label counting 3, 2, 1. With showTime 0, no timer is started here.
                mView.showContent(appConfigInfo.getStartUpImg(), appConfigInfo.getStartUpLink(), false);
                if (appConfigInfo.getShowTime() > 0) {
                    startCountDown(appConfigInfo.getShowTime() * 1000);
                    showSkipBottom(appConfigInfo.getShowTime());
                }
            }
        }
    }

    /**
     * 跳转底部按钮
     */
    private void showSkipBottom(int time) {
        // Counts down by scheduling itself: each call shows time, then after one second calls
        // itself with time minus one. For example, 3 shows 3 at 0 s, 2 at 1 s and 1 at 2 s, and
        // the call with 0 stops the chain. Every step is registered with addSubscrebe, so
        // unsubscribing the presenter halts it.
        if (time > 0) {
            mView.setSkipTime(time);
            final int timeFinal = (time - 1);
            addSubscrebe(Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showSkipBottom(timeFinal);
                        }
                    }));
        }
    }

    @Override
    public void gotoAdvertisement() {
        // Only sets the flag. The pending countdown still fires, but startCountDown checks the
        // flag and skips jumpToMain.
        isGotoAdvertisement = true;
    }

    /**
     * 检查游戏版本是否更新
     */
    private void checkAppVersionAndGetAppConfig() {
        // Runs before the connectivity checks, so a device-info post is attempted even when
        // offline; its failure is only logged.
        commitPhoneInfo(mContext);
        // On the very first launch without a network, a local placeholder is stored and both
        // requests are skipped, so the next splash falls back to the short countdown.
        if (SystemUtils.isFirstOpenApp(mContext) && !SystemUtils.checkNet(mContext)) {
            setUseLocalLittleInfo();
            return;
        }

        // When offline on a later launch, an existing AppUpdateInfo is kept, and the placeholder
        // is written only if nothing is stored.
        if (!SystemUtils.checkNet(mContext)) {
            if (RealmHelper.getInstance().getAppUpdateInfo() == null) {
                setUseLocalLittleInfo();
            }
            return;
        }

        String newUserId = "";
        // The version check sends the user id when logged in and "0" otherwise, while the config
        // request below sends an empty string for a guest.
        if (UserManager.getInstance().isLogin) {
            newUserId += UserManager.getInstance().user.getId();
        } else {
            newUserId += "0";
        }

        addSubscrebe(RetrofitHelper.getGameListApi()
                .checkAppVersion("" + App.gameChannelId, "" + App.appid, newUserId, SystemUtils.getIMEI(mContext), 1, SystemUtils.getPhoneWidth(mContext), SystemUtils.getPhoneHeight(mContext), SystemUtils.getVersionCode(mContext), SystemUtils.getVersion(mContext), SystemUtils.getPhoneOSVERSION(), SystemUtils.getAppPublicChannel(mContext), SystemUtils.getPhoneModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AppUpdateInfo>() {
                    @Override
                    public void call(AppUpdateInfo appUpdateInfo) {
                        // A successful response replaces the stored AppUpdateInfo, which the next
                        // launch reads for iosReview and showTime gating.
                        if (appUpdateInfo != null) {
                            RealmHelper.getInstance().saveAppUpdateInfo(appUpdateInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed version check keeps any stored record and writes the
                        // placeholder only when none exists, matching the offline case above.
                        if (RealmHelper.getInstance().getAppUpdateInfo() == null) {
                            setUseLocalLittleInfo();
                            return;
                        }
                    }
                }));

        String configUserId = "";
        if (UserManager.getInstance().isLogin) {
            configUserId += UserManager.getInstance().user.getId();
        }

        //检查App游戏配置信息。
        addSubscrebe(RetrofitHelper.getGameListApi()
                .getAppConfigInfo(""+ App.gameChannelId, "" + App.appid, configUserId, SystemUtils.getIMEI(mContext), 1, SystemUtils.getPhoneWidth(mContext), SystemUtils.getPhoneHeight(mContext), SystemUtils.getVersionCode(mContext), SystemUtils.getVersion(mContext), SystemUtils.getPhoneOSVERSION(), SystemUtils.getAppPublicChannel(mContext), SystemUtils.getPhoneModel(), SystemUtils.getGameMainGid(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetAppConfigInfo>() {
                    @Override
                    public void call(GetAppConfigInfo appConfigInfo) {
                        // Each part of the response is written in turn inside one try block, so an
                        // exception partway through leaves the earlier writes in place. For
                        // example, the config may be saved while the tabs are only partly
                        // replaced.
                        if (appConfigInfo != null) {
                            try {
                                AppConfigInfo appConfig = new AppConfigInfo();
                                appConfig.setId(appConfigInfo.getId());
                                appConfig.setHxw(appConfigInfo.getHxw());
                                appConfig.setBottomBg(appConfigInfo.getBottomBg());
                                appConfig.setLoadingImg(appConfigInfo.getLoadingImg());
                                appConfig.setShowTime(appConfigInfo.getShowTime());
                                appConfig.setStartUpLink(appConfigInfo.getStartUpLink());
                                appConfig.setNextStartUpImg(appConfigInfo.getNextStartUpImg());
                                appConfig.setStartUpImg(appConfigInfo.getStartUpImg());
                                appConfig.setReview(appConfigInfo.getReview());
                                //上架模式
                                if (SystemUtils.getGameShowType(mContext) == 1) {
                                    appConfig.setShow(0);
                                    appConfig.setReview(0);
                                } else {//正常模式
                                    appConfig.setShow(1);
                                }
                                RealmHelper.getInstance().saveAppConfigInfo(appConfig);
                                //Sdwad配置。
                                RealmHelper.getInstance().deleteSdwadBeanConfigTabInfo();//删除模块
                                if (appConfigInfo.getSdwad() != null) {
                                    SdwadBean sdwadBean = new SdwadBean();
                                    sdwadBean.setHome(appConfigInfo.getSdwad().getHome());
                                    sdwadBean.setIcon0(appConfigInfo.getSdwad().getIcon0());
                                    sdwadBean.setIcon1(appConfigInfo.getSdwad().getIcon1());
                                    sdwadBean.setIndex(appConfigInfo.getSdwad().getIndex());
                                    sdwadBean.setUrl(appConfigInfo.getSdwad().getUrl());
                                    sdwadBean.setLogin(appConfigInfo.getSdwad().getLogin());
                                    RealmHelper.getInstance().addSdwadBeanTabInfo(sdwadBean);
                                }

                                //底部Tab配置。
                                if (appConfigInfo.getBottomBtn() != null && appConfigInfo.getBottomBtn().size() > 0) {
                                    RealmHelper.getInstance().deleteAppConfigTabInfo();//删除模块
                                    for (int i = 0; i < appConfigInfo.getBottomBtn().size(); i++) {
                                        // A tab with id "rank" is skipped but still uses up its
                                        // index, because numId is the list position i. For
                                        // example, tabs home, rank and me are stored with numIds 0
                                        // and 2, plus community at 4. A null id throws here, and
                                        // the catch below handles it.
                                        if (appConfigInfo.getBottomBtn().get(i).getId().equals("rank")) {
                                            continue;
                                        }
                                        AppConfigTabInfo appConfigTab = new AppConfigTabInfo();
                                        appConfigTab.setNumId(i);
                                        appConfigTab.setId(appConfigInfo.getBottomBtn().get(i).getId());
                                        appConfigTab.setIcon0(appConfigInfo.getBottomBtn().get(i).getIcon0());
                                        appConfigTab.setIcon1(appConfigInfo.getBottomBtn().get(i).getIcon1());
                                        appConfigTab.setUrl(appConfigInfo.getBottomBtn().get(i).getUrl());
                                        appConfigTab.setLogin(appConfigInfo.getBottomBtn().get(i).getLogin());
                                        RealmHelper.getInstance().addAppConfigTabInfo(appConfigTab);
                                        //硬配置一条社区数据。
                                        if (i == 0) {
                                            AppConfigTabInfo appConfigTabInfo = new AppConfigTabInfo();
                                            appConfigTabInfo.setNumId(4);
                                            appConfigTabInfo.setId("community");
                                            appConfigTabInfo.setIcon0(appConfigInfo.getBottomBtn().get(0).getIcon0());
                                            appConfigTabInfo.setIcon1(appConfigInfo.getBottomBtn().get(0).getIcon1());
                                            appConfigTabInfo.setUrl("http://www.portal.example/");
                                            appConfigTabInfo.setLogin(1);
                                            RealmHelper.getInstance().addAppConfigTabInfo(appConfigTabInfo);
                                        }
                                    }
                                }

                                //卸载引导配置：有则以JSON保存，没有则删除。
                                if (appConfigInfo.getUnload() != null) {
                                    Gson gsonUnload = new Gson();
                                    // setResult(1) changes the response object itself before it is
                                    // serialized, so the stored JSON always carries result 1.
                                    appConfigInfo.getUnload().setResult(1);
                                    String json = gsonUnload.toJson(appConfigInfo.getUnload());
                                    LOG.logI("WelcomePresenter", "GetAppConfigInfo.UnloadBean.json:" + json);
                                    AppConfigUnloadInfo appConfigUnloadInfo = new AppConfigUnloadInfo();
                                    appConfigUnloadInfo.setJson(json);
                                    RealmHelper.getInstance().updateAppConfigUnloadInfo(appConfigUnloadInfo);
                                } else {
                                    // A missing unload section deletes the stored record, so the
                                    // stored guidance never outlives the server's config.
                                    RealmHelper.getInstance().deleteAppConfigUnload();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                LOG.logE("WelcomePresenter", "更新AppConfigError:" + e.toString());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LOG.logE("getAppConfigInfo", "请求APP配置信息失败");
                    }
                }));
    }

    private void commitPhoneInfo(Context mContext) {
        // The post is sent on the first launch, or again on any launch until the server has
        // confirmed it. Only a response code of 1 records the confirmation, so any other code or
        // an error means the post is retried next time.
        if (SystemUtils.isFirstOpenApp(mContext) || !SystemUtils.isServerHasGetPhoneInfo(mContext)) {
            LOG.logI(TAG, "激活.发起请求");
            addSubscrebe(RetrofitHelper.getSttcApi().commitPhoneInfo("" + App.gameChannelId,
                            App.appid + "",
                            SystemUtils.getIMEI(mContext),
                            1,
                            SystemUtils.getPhoneWidth(mContext),
                            SystemUtils.getPhoneHeight(mContext),
                            SystemUtils.getVersionCode(mContext),
                            SystemUtils.getVersion(mContext),
                            SystemUtils.getPhoneOSVERSION(),
                            SystemUtils.getPhoneModel()
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<commitResult>() {
                                @Override
                                public void call(commitResult bean) {
                                    if (bean != null) {
                                        if (bean.getCode() == 1) {
                                            SystemUtils.saveServerHasGetPhoneInfo(mContext);
                                            LOG.logI(TAG, "激活成功");
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    LOG.logI(TAG, "激活.error=" + e.getMessage());
                                }
                            })

            );
        }
    }

    /**
     * Stores a minimal AppUpdateInfo: iosReview 1 makes getWelcomeData use the 500 ms fallback,
     * and result 0 means no update prompt is pending.
     */
    private void setUseLocalLittleInfo() {
        AppUpdateInfo appUpdate = new AppUpdateInfo();
        appUpdate.setIosReview(1);
        appUpdate.setResult(0);
        RealmHelper.getInstance().saveAppUpdateInfo(appUpdate);
    }

    /**
     * Calls jumpToMain once after time milliseconds, unless gotoAdvertisement was called before
     * the timer fired; the flag is checked only when it fires.
     */
    private void startCountDown(int time) {
        addSubscrebe(Observable.timer(time, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!isGotoAdvertisement) {
                            mView.jumpToMain();
                        }
                    }
                }));
    }

    private List<String> getImgData() {
        List<String> img = new ArrayList<>();
        img.add("file:///android_asset/launch.png");

        return img;
    }

    /**
     * Response body for the device-info post; only code is read, and the value 1 is treated as
     * success.
     */
    public class commitResult {
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
