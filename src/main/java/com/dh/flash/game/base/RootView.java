/*
 * Records in mActive whether the view is attached, and on detach unbinds the Butter Knife binding
 * and drops mContext. This class never assigns mContext or unbinder; subclasses do.
 */
package com.dh.flash.game.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Unbinder;

/**
 * Base of the MVP view layouts: its context, Butter Knife binding and whether it is still shown.
 */
public class RootView extends LinearLayout {

    protected Context mContext;
    protected Unbinder unbinder;
    /**
     * True only between attach and detach.
     */
    protected boolean mActive;

    public RootView(Context context) {
        super(context);
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActive = false;
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a later detach does not unbind the same binding twice.
            unbinder = null;
        }
        mContext = null;
    }
}
