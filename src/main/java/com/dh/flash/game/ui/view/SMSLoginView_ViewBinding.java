/*
 * Connects SMSLoginView to its layout the way ButterKnife bindings do. The constructor fills the
 * view's widget fields from the source view and sends clicks on six views to the target's single
 * onClick. unbind reverses this and may run once only. After that the target's fields are null,
 * which is why the view checks its fields for null.
 */
package com.dh.flash.game.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;

public class SMSLoginView_ViewBinding<T extends SMSLoginView> implements Unbinder {
    protected T target;

    /**
     * Click views are kept here so that unbind can detach their listeners, including views that
     * have no matching field on the target.
     */
    private View viewGetVerification;
    private View viewSmsLogin;
    private View viewLoginWeixin;
    private View viewLoginQq;
    private View viewLoginWeibo;
    private View viewLoginDh;

    public SMSLoginView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws an IllegalStateException naming the field if the view is missing or has the wrong
        // type, so the layout must contain every id used here.
        target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.ll_other_login, "field 'llOtherLogin'", LinearLayout.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNum'", EditText.class);
        target.etPhoneVerification = Utils.findRequiredViewAsType(source, R.id.et_phone_verification_number, "field 'etPhoneVerification'", EditText.class);
        // A single lookup serves both the field and the click listener, so the button gets its
        // click handler and its field from the same view.
        view = Utils.findRequiredView(source, R.id.btn_get_phone_verification_number, "field 'btnGetPhoneVerifcation' and method 'onClick'");
        target.btnGetPhoneVerifcation = Utils.castView(view, R.id.btn_get_phone_verification_number, "field 'btnGetPhoneVerifcation'", TextView.class);
        viewGetVerification = view;
        // The debouncing listener ignores a repeated click that arrives before the main thread
        // re-enables clicks, which stops a double tap from sending twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sms_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_sms_login, "field 'btnLogin'", Button.class);
        viewSmsLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLoginWeixin = Utils.findRequiredView(source, R.id.login_weixin, "method 'onClick'");
        viewLoginWeixin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLoginQq = Utils.findRequiredView(source, R.id.login_qq, "method 'onClick'");
        viewLoginQq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLoginWeibo = Utils.findRequiredView(source, R.id.login_weibo, "method 'onClick'");
        viewLoginWeibo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLoginDh = Utils.findRequiredView(source, R.id.login_dh, "method 'onClick'");
        viewLoginDh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields drops the references to its widgets and makes later view
        // callbacks see null.
        target.llOtherLogin = null;
        target.etPhoneNum = null;
        target.etPhoneVerification = null;
        target.btnGetPhoneVerifcation = null;
        target.btnLogin = null;

        viewGetVerification.setOnClickListener(null);
        viewGetVerification = null;
        viewSmsLogin.setOnClickListener(null);
        viewSmsLogin = null;
        viewLoginWeixin.setOnClickListener(null);
        viewLoginWeixin = null;
        viewLoginQq.setOnClickListener(null);
        viewLoginQq = null;
        viewLoginWeibo.setOnClickListener(null);
        viewLoginWeibo = null;
        viewLoginDh.setOnClickListener(null);
        viewLoginDh = null;

        
        this.target = null;
    }
}
