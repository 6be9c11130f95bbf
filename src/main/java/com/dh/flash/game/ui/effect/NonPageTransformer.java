/*
 * A placeholder transformer that only sets each page's scaleX to 0.999; BasePageTransformer uses
 * it as the default wrapped transformer.
 */
package com.dh.flash.game.ui.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * PageTransformer 一个占位类
 * 只把页面的scaleX设为0.999,不做其他变换;
 */
public class NonPageTransformer implements ViewPager.PageTransformer {

    /**
     * Shared instance; it holds no state, so one object serves every pager.
     */
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
