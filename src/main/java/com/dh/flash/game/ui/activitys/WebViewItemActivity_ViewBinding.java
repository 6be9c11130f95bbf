/*
 * Fills the activity's vpContent field from source on construction and clears it in unbind. unbind
 * throws if called again after target has been nulled.
 */
package com.dh.flash.game.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.widget.UnScrollViewPager;

public class WebViewItemActivity_ViewBinding<T extends WebViewItemActivity> implements Unbinder {
    protected T target;

    public WebViewItemActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no vp_content or that view is not an UnScrollViewPager.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", UnScrollViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpContent = null;

        this.target = null;
    }
}
