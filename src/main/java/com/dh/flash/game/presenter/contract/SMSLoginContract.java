/*
 * Declares the presenter and view pair for a login screen that asks for a verification code for a
 * phone number and area code, then signs in with the phone number and code, or through QQ, Weibo
 * or a DH login. The presenter takes the user's actions. The view gets back the code request
 * result, a countdown text and the send-button state, and the login result with optional
 * third-party and web-page data. It is also told to close the page, close the loading dialog or
 * report a network failure.
 */
package com.dh.flash.game.presenter.contract;

import android.content.Context;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.base.BaseView;
import com.dh.flash.game.model.bean.LoginResultReturn;
import com.dh.flash.game.model.bean.ThirdAuthorizeLoginReturn;
import com.dh.flash.game.model.bean.WebViewInfo;

public interface SMSLoginContract {
    interface Presenter extends BasePresenter {
        void getVerificationCode(String number, String areaCode);
        void gotoDHLogin(Context context);
        void loginQQ(Context context);
        void loginWeibo(Context context);
        void smsLogin(String phone, String verification);
    }

    interface View extends BaseView<Presenter> {
        boolean isActive();
        void showGetVerificationResult(int result, String msg);
        void setTimeText(String timeText);
        void setSendBtnState(boolean getCodeState);
        void closePage();
        void closePageGotoWebview(WebViewInfo webViewInfo);
        void loginResult(LoginResultReturn loginResultReturn, ThirdAuthorizeLoginReturn thirdAuthorizeLoginReturn, WebViewInfo webViewInfo);
        void closeLoadingDialog();
        void connectNetFailed();
    }
}
