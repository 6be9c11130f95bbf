/*
 * Subclass of the X5 SDK WebView that adds no behaviour; both constructors pass straight to the
 * SDK class.
 */
package com.dh.flash.game.component.x5utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 应用中使用的 X5 网页控件。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
