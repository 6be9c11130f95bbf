/*
 * Hosts a login screen made of one SMSLoginView, driven by an SMSLoginPresenter. The presenter
 * receives the view, the WebViewInfo from the launching intent, and this activity. While alive,
 * the activity listens on the default EventBus so a close_login_page event can finish it. When it
 * is destroyed while the user is still logged out, it reports the cancellation and then, depending
 * on the game show type, either launches MainActivity or posts events to the screens already open.
 */
package com.dh.flash.game.ui.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.SwipeBackActivity;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.presenter.SMSLoginPresenter;
import com.dh.flash.game.ui.view.SMSLoginView;
import com.dh.flash.game.ui.view.MainItemView;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.SystemUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SMSLoginActivity extends SwipeBackActivity {

    private WebViewInfo webViewInfo;

    @BindView(R.id.sms_login_view)
    SMSLoginView smsLoginView;

    private void getIntentData() {
        if (getIntent() != null) {
            // webViewInfo stays null when the intent carries no such extra, and the presenter is
            // then built with null.
            webViewInfo = (WebViewInfo) getIntent().getSerializableExtra("webViewInfo");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        unbinder = ButterKnife.bind(this);
        // Runs after binding and before the presenter is created, because the presenter takes both
        // smsLoginView and webViewInfo, which are null until these steps run.
        getIntentData();
        EventBus.getDefault().register(this);
        mPresenter = new SMSLoginPresenter(smsLoginView, webViewInfo, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        // A configuration change (rotation) recreates this screen; the user has not left it.
        if (!UserManager.getInstance().isLogin && !isChangingConfigurations()) {
            //告诉要求登录的网页：登录取消
            EventBus.getDefault().post(2, MainItemView.openLoginCallback);
        }

        // With show type 1, closing this screen has no side effect; with any other type, closing
        // it while still logged out (not recreating it) sends the user onward.
        switch (SystemUtils.getGameShowType(this)) {
            case 1:
                break;
            default:
                if (!UserManager.getInstance().isLogin && !isChangingConfigurations()) {
                    // When App has no MainActivity recorded, one is launched directly. Otherwise
                    // no new MainActivity is started, and only the two tagged events are posted.
                    if (!App.getInstance().hasActivity(MainActivity.class.getName())) {
                        JumpUtil.Go2MainActivity(this);
                    } else {
                        EventBus.getDefault().post("", "Finish_Welcome");

                        EventBus.getDefault().post("", "Go_Main_Index");
                    }
                }

                break;
        }

        // All events above are posted while this activity is still registered, before it
        // unregisters below.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //平台网页登录成功后，关掉还开着的这个登录页
    @Subscriber(tag = "close_login_page")
    public void closeLoginPage(int result) {
        // The posted int is ignored, so any value sent with this tag finishes the page.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
