/*
 * Drives the SMS login screen with two requests. getVerificationCode sends the phone number with a
 * time-based MD5 sign and, on success, starts a 60-second resend countdown. smsLogin sends the
 * number and code; on success it reports the result, broadcasts login events over EventBus and
 * closes the page. Both requests run on the io scheduler, deliver on the main thread and are
 * registered through addSubscrebe. The stored webViewInfo decides where the user lands after login
 * or when switching to the platform web login.
 */
package com.dh.flash.game.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.dh.flash.game.app.App;
import com.dh.flash.game.base.RxPresenter;
import com.dh.flash.game.model.bean.LoginResultReturn;
import com.dh.flash.game.model.bean.SMSVerification;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.presenter.contract.SMSLoginContract;
import com.dh.flash.game.ui.activitys.MainActivity;
import com.dh.flash.game.ui.view.MainItemView;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the SMS login screen: asks for a code, counts down the resend button and logs in
 * with the code. webViewInfo is the page that asked for the login, or null.
 */
public class SMSLoginPresenter extends RxPresenter implements SMSLoginContract.Presenter {
    final SMSLoginContract.View mContract;
    Context mContext;
    private WebViewInfo webViewInfo;

    //重新发送验证码的倒计时秒数
    private static final int COUNT_DOWN = 60;

    public SMSLoginPresenter(SMSLoginContract.View contract, WebViewInfo webViewInfo, Context context) {
        // The view receives its presenter during construction, so it can call into it as soon as
        // the presenter exists.
        mContract = StringUtils.checkNotNull(contract);
        mContract.setPresenter(this);
        this.webViewInfo = webViewInfo;
        mContext = context;
    }

    /**
     * areaCode: the view passes the device IMEI here; the request sends the same IMEI as telcheck.
     */
    @Override
    public void getVerificationCode(String number, String areaCode) {
        // Time is in seconds and is sent with the sign so both sides hash the same string; number
        // 555 at time 1000 signs "5551000", since concatenation adds no separator.
        long time = TimeUtils.getcurrentTimeSec();
        // telcode sign = md5(phone + time)
        String sign = MD5Utils.getMd5(number + time);
        // Besides number, time and sign, the request carries today's date as yyyy-MM-dd, the
        // device model, OS version, app version code, IMEI, a constant 1, and the screen width and
        // height.
        addSubscrebe(RetrofitHelper.getFlashPlayApi().getSMSVerification(App.gameChannelId, number, time, sign,
                TimeUtils.getFormatDate("yyyy-MM-dd"), SystemUtils.getPhoneModel(), SystemUtils.getPhoneOSVERSION(),
                SystemUtils.getVersionCode(mContext), SystemUtils.getIMEI(mContext), 1,
                SystemUtils.getPhoneWidth(mContext), SystemUtils.getPhoneHeight(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SMSVerification>() {
                    @Override
                    public void call(SMSVerification result) {
                        mContract.showGetVerificationResult(result.getResult(), result.getMsg());
                        // Result 1 means the code was sent, so the button stays locked while the
                        // countdown runs; any other result re-enables the button so the user can
                        // retry at once.
                        if (result.getResult() == 1) {
                            countDown();
                        } else {
                            mContract.setSendBtnState(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network failure also re-enables the send button before the view
                        // reports the failed connection.
                        mContract.setSendBtnState(true);
                        mContract.connectNetFailed();
                    }
                }));
    }

    //发送按钮倒计时，结束后可重新发送
    private void countDown() {
        mContract.setSendBtnState(false);
        // 60 * 1000L gives 60000 ms with a 1000 ms tick; the long literal keeps the product in
        // long arithmetic.
        new CountDownTimer(COUNT_DOWN * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 59400 ms shows as "59s".
                mContract.setTimeText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mContract.setSendBtnState(true);
            }
        }.start();
    }

    @Override
    public void smsLogin(String phone, String verification) {
        // Same seconds clock as the code request; phone 555, code 1234 and time 1000 sign
        // "55512341000".
        long time = TimeUtils.getcurrentTimeSec();
        // telcheck sign = md5(phone + code + time)
        String sign = MD5Utils.getMd5(phone + verification + time);
        addSubscrebe(RetrofitHelper.getFlashPlayApi().smsVerificationLogin(App.gameChannelId, phone, verification, time, sign,
                SystemUtils.getPhoneModel(), SystemUtils.getPhoneOSVERSION(), SystemUtils.getVersionCode(mContext),
                SystemUtils.getIMEI(mContext), 1, SystemUtils.getPhoneWidth(mContext), SystemUtils.getPhoneHeight(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResultReturn>() {
                    @Override
                    public void call(LoginResultReturn result) {
                        mContract.closeLoadingDialog();
                        // On result 1 the view gets the result and the originating page before the
                        // events fire and the page closes; other results reuse
                        // showGetVerificationResult to show the server message.
                        if (result.getResult() == 1) {
                            mContract.loginResult(result, null, webViewInfo);
                            // MainActivity.loginSuccess receives Login_Success and then posts
                            // Refresh_Home.
                            EventBus.getDefault().post("", "Login_Success");
                            // Posts 1 under the tag held in MainItemView.openLoginCallback, for
                            // whatever subscribes to that tag.
                            EventBus.getDefault().post(1, MainItemView.openLoginCallback);
                            closePage();
                        } else {
                            mContract.showGetVerificationResult(result.getResult(), result.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mContract.closeLoadingDialog();
                        mContract.connectNetFailed();
                    }
                }));
    }

    //登录成功：回到请求登录的网页，否则回到首页
    private void closePage() {
        // A page that asked for login takes priority: the user returns to it and the home-page
        // check is skipped.
        if (webViewInfo != null) {
            mContract.closePageGotoWebview(webViewInfo);
            return;
        }
        // MainActivity is started only when App does not already list one, so login does not stack
        // a second home screen.
        if (!App.getInstance().hasActivity(MainActivity.class.getName())) {
            JumpUtil.Go2MainActivity(mContext);
        }
        mContract.closePage();
    }

    //平台账号网页登录，登录后回到请求登录的网页
    @Override
    public void gotoDHLogin(Context context) {
        // Reuses the caller's WebViewInfo when there is one, so setting isDHLogin also changes
        // that stored object; otherwise a blank info is created.
        WebViewInfo info = webViewInfo != null ? webViewInfo : new WebViewInfo();
        info.isDHLogin = true;
        mContract.closePageGotoWebview(info);
    }

    @Override
    public void loginQQ(Context context) {
    }

    @Override
    public void loginWeibo(Context context) {
    }
}
