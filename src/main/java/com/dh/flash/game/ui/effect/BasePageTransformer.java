/*
 * Chains ViewPager page transformers: transformPage first runs the wrapped mPageTransformer, then
 * the subclass's own pageTransform. Because the subclass runs last, any view property that both
 * set ends up with the subclass's value.
 */
package com.dh.flash.game.ui.effect;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * PageTransformer的装饰类,根据装饰器模式而来;
 * 1.先执行被装饰的mPageTransformer,再执行自身的变换;
 * 2.继承类必须实现方法pageTransform(View view, float position);
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_CENTER = 0.5f;

    /**
     * Defaults to the shared NonPageTransformer instance; subclasses may replace it, and
     * transformPage skips it when it is null.
     */
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float position) {
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(view, position);
        }
        pageTransform(view, position);
    }

    protected abstract void pageTransform(View view, float position);
}
