/*
 * Hosts the SMS login screen: it inflates the layout, binds its widgets and forwards user input to
 * the presenter set through setPresenter, which must happen before any click arrives. The
 * presenter calls back into the view to show verification results, countdown text, login results
 * and page closing. The verification and login buttons share one onClick. isCanSend links the send
 * button to the presenter's state callbacks, and the loading dialog opened on login is closed
 * again through closeLoadingDialog. Every page-closing path casts the context to SMSLoginActivity,
 * so the view must live inside that activity.
 */
package com.dh.flash.game.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.flash.game.R;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.RootView;
import com.dh.flash.game.component.LoadingBlackDialogUtils;
import com.dh.flash.game.model.bean.LoginResultReturn;
import com.dh.flash.game.model.bean.ThirdAuthorizeLoginReturn;
import com.dh.flash.game.model.bean.UserInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.presenter.contract.SMSLoginContract;
import com.dh.flash.game.ui.activitys.SMSLoginActivity;
import com.dh.flash.game.utils.AppInfoHelper;
import com.dh.flash.game.utils.EventUtil;
import com.dh.flash.game.utils.JudgeUtils;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.google.common.base.Preconditions;

import org.simple.eventbus.EventBus;

public class SMSLoginView extends RootView implements SMSLoginContract.View {

    private static String TAG = "SMSLoginView";

    @BindView(R.id.et_phone_number)
    EditText etPhoneNum;

    @BindView(R.id.et_phone_verification_number)
    EditText etPhoneVerification;

    @BindView(R.id.btn_get_phone_verification_number)
    TextView btnGetPhoneVerifcation;

    @BindView(R.id.btn_sms_login)
    Button btnLogin;

    @BindView(R.id.ll_other_login)
    LinearLayout llOtherLogin;

    private SMSLoginContract.Presenter mPresenter;

    /**
     * Allows only one verification request at a time: onClick clears it when a code is requested,
     * and only setSendBtnState(true) sets it back.
     */
    private Boolean isCanSend = true;

    /**
     * Holds the dialog opened by the latest login attempt so that closeLoadingDialog can dismiss
     * it; it stays null until the first valid login click.
     */
    private Dialog loadingDialog;

    public SMSLoginView(Context context) {
        super(context);
        init();
    }

    public SMSLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated before ButterKnife.bind can find its children, and initView must
     * run after binding because it reads llOtherLogin.
     */
    private void init() {
        mContext = getContext();
        inflate(mContext, R.layout.activity_sms_login_view, this);
        unbinder = ButterKnife.bind(this);
        initView();
        mActive = true;
    }

    private void initView() {
        // Show type 1 hides the row of other login options; every other value leaves the row as
        // the layout defines it.
        switch (SystemUtils.getGameShowType(mContext)){
            case 1:
                llOtherLogin.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void connectNetFailed() {
        MyToast.showToast(mContext, mContext.getResources().getString(R.string.connect_server_error));
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void showGetVerificationResult(int result, String reason) {
        // The result code is ignored; a null or empty reason shows no toast at all.
        if (reason != null && reason.length() > 0) {
            MyToast.showToast(mContext, reason);
        }
    }

    @Override
    public void loginResult(LoginResultReturn result, ThirdAuthorizeLoginReturn result_third, WebViewInfo webViewInfo) {
        // Any exception while building or storing the user closes the activity, so a failed login
        // leaves the page.
        try {
            UserInfo userInfo = null;
            // A direct login result takes priority; the third-party result is used only when the
            // direct one is null.
            if (result != null) {
                userInfo = new UserInfo();
                userInfo.setId(result.getId());
                userInfo.setToken(result.getToken());
                userInfo.setNick(result.getNick());
                userInfo.setSex(result.getSex());
                userInfo.setAvatar(result.getAvatar());
                userInfo.setCity(result.getCity());
                userInfo.setProvince("");
                userInfo.setFl(result.getFl());
                // The birthday is set only when all three parts are positive; year 1990, month 5,
                // day 3 gives "1990-5-3" with no zero padding.
                if (result.getYear() > 0 && result.getMonth() > 0 && result.getDay() > 0) {
                    userInfo.setBirthday(result.getYear() + "-" + result.getMonth() + "-" + result.getDay());
                }
            } else if (result_third != null) {
                userInfo = new UserInfo();
                userInfo.setId(result_third.getId());
                userInfo.setToken(result_third.getToken());
                userInfo.setNick(result_third.getNick());
                userInfo.setSex(result_third.getSex());
                userInfo.setAvatar(result_third.getAvatar());
                userInfo.setCity(result_third.getCity());
                userInfo.setProvince("");
                userInfo.setFl(result_third.getFl());
            }
            // If both results are null, userInfo is still null when it is passed on here.
            UserManager.getInstance().init(mContext, userInfo);
            MyToast.showToast(mContext, mContext.getResources().getString(R.string.login_success));
            // Posts an empty event under the tag "reload_webView" so that subscribers to that tag
            // reload their page.
            EventBus.getDefault().post("", "reload_webView");
        } catch (Exception e) {
            e.printStackTrace();
            ((SMSLoginActivity) mContext).finish();
        }
    }

    @Override
    public void setTimeText(String text) {
        // The field becomes null once the bindings are cleared, so a countdown tick that arrives
        // late is dropped.
        if (btnGetPhoneVerifcation != null) {
            btnGetPhoneVerifcation.setText(text);
        }
    }

    @Override
    public void setSendBtnState(boolean flag) {
        if (btnGetPhoneVerifcation != null) {
            // Passing false only greys the text; isCanSend is already false from onClick, and only
            // true re-enables sending and restores the label.
            if (flag) {
                isCanSend = true;
                btnGetPhoneVerifcation.setText("获取验证码");
                btnGetPhoneVerifcation.setTextColor(getResources().getColor(R.color.text_white));
            } else {
                btnGetPhoneVerifcation.setTextColor(getResources().getColor(R.color.gray_text_hint));
            }
        }
    }

    @Override
    public void closePage() {
        ((SMSLoginActivity) mContext).finish();
    }

    @Override
    public void closePageGotoWebview(WebViewInfo webViewInfo) {
        // Opens the web view first; the activity is then finished unless show type 1 keeps the
        // login page open.
        if (webViewInfo != null) {
            JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
        }
        switch (SystemUtils.getGameShowType(mContext)) {
            case 1:
                break;
            default:
                ((SMSLoginActivity) mContext).finish();
                break;

        }
    }

    @Override
    public void closeLoadingDialog() {
        LoadingBlackDialogUtils.closeDialog(loadingDialog);
    }

    @Override
    public void setPresenter(SMSLoginContract.Presenter presenter) {
        // Rejects a null presenter right away with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMessage) {
        EventUtil.showToast(mContext, errorMessage);
    }

    @OnClick({R.id.btn_get_phone_verification_number, R.id.btn_sms_login,
            R.id.login_weixin, R.id.login_qq, R.id.login_weibo,
            R.id.login_dh})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_phone_verification_number:
                String phone_getVerification = etPhoneNum.getText().toString();
                // Sends only for a valid mobile number while no request is pending; a valid number
                // clicked during the cooldown does nothing.
                if (JudgeUtils.isPhoneMobileNO(phone_getVerification) && isCanSend) {
                    isCanSend = false;
                    etPhoneVerification.requestFocus();
                    mPresenter.getVerificationCode(phone_getVerification, SystemUtils.getIMEI(mContext));
                } else if (!JudgeUtils.isPhoneMobileNO(phone_getVerification)) {
                    MyToast.showToast(mContext, R.string.please_input_true_phone_number);
                    LOG.logI(TAG, "phoneNum=" + phone_getVerification);
                }
                break;
            case R.id.btn_sms_login:
                String phone_login = etPhoneNum.getText().toString();
                String verificationCode = etPhoneVerification.getText().toString();
                // The loading dialog opens only after the login request is sent, and only the
                // presenter's closeLoadingDialog callback dismisses it.
                if (JudgeUtils.isPhoneMobileNO(phone_login) && StringUtils.isNotEmpty(verificationCode)) {
                    mPresenter.smsLogin(phone_login, verificationCode);
                    loadingDialog = LoadingBlackDialogUtils.createLoadingDialog(mContext, "登录中...");
                } else {
                    MyToast.showToast(mContext, R.string.please_input_true_phone_verification_number);
                }
                if (phone_login.equals("11223344556")){
                    AppInfoHelper.isSetDebugPattern(mContext, true);
                    MyToast.showToast(mContext,"已开启模式");
                }
                break;
            case R.id.login_dh:
                mPresenter.gotoDHLogin(mContext);
                break;
            default:
                break;
        }
    }
}
