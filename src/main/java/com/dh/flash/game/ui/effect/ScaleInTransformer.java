/*
 * Scales ViewPager pages by their offset from the centre. At position 0 a page is full size, at or
 * beyond ±1 it shrinks to mMinScale, and between those the scale is interpolated linearly. Pivot X
 * moves so that a shrinking page stays anchored on the side facing the centred page. This
 * transform runs after the wrapped transformer.
 */
package com.dh.flash.game.ui.effect;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面滑动时按位置缩放,两侧页面缩小到mMinScale
 */
public class ScaleInTransformer extends BasePageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.85f;

    private float mMinScale = DEFAULT_MIN_SCALE;

    public ScaleInTransformer() {
    }

    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        mMinScale = minScale;
        mPageTransformer = pageTransformer;
    }

    public ScaleInTransformer(float minScale) {
        this(minScale, NonPageTransformer.INSTANCE);
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_SCALE, pageTransformer);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pageTransform(View page, float position) {
        int pageWidth = page.getWidth();
        // Both pivots are reset to the centre on every call (by integer division), and then each
        // branch overrides pivot X.
        page.setPivotY(page.getHeight() / 2);
        page.setPivotX(pageWidth / 2);

        // A page wholly off to the left is kept at minimum scale and pivots on its right edge,
        // next to the centred page.
        if (position < -1) {
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(pageWidth);

        } else if (position <= 1) {
            if (position < 0) {
                // With mMinScale 0.85 at position -0.5, the scale is 0.85 + 0.15 * 0.5 = 0.925,
                // and pivot X is 0.75 of the width. At -1 the pivot reaches the right edge.
                float scaleFactor = (mMinScale + (1.0f - mMinScale) * (1.0f + position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * ((position * -1.0f * 0.5f) + 0.5f));
            } else {
                // Mirror of the left case: at position 0.5 the scale is again 0.925, and pivot X
                // is 0.25 of the width, reaching the left edge at 1.
                float scaleFactor = (mMinScale + (1.0f - mMinScale) * (1.0f - position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * ((1.0f - position) * 0.5f));
            }
        } else {
            // A page beyond +1 on the right pivots on its left edge and stays at minimum scale.
            page.setPivotX(0);
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
        }
    }
}
