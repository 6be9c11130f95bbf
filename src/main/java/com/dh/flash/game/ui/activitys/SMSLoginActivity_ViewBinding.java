/*
 * Fills the activity's smsLoginView field from source on construction and clears it in unbind.
 * unbind throws if called again once target has been nulled.
 */
package com.dh.flash.game.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.ui.view.SMSLoginView;

public class SMSLoginActivity_ViewBinding<T extends SMSLoginActivity> implements Unbinder {
    protected T target;

    public SMSLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no sms_login_view or that view is not an SMSLoginView.
        target.smsLoginView = Utils.findRequiredViewAsType(source, R.id.sms_login_view, "field 'smsLoginView'", SMSLoginView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.smsLoginView = null;

        this.target = null;
    }
}
