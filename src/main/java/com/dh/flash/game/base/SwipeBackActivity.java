/*
 * Sees every touch in dispatchTouchEvent before the views do. A gesture whose down lands within
 * the left tenth of the screen is tracked with a VelocityTracker. On release it closes the screen
 * through onBackPressedSupport when it moved more sideways than vertically, and either covered a
 * third of the width or was a rightward fling. Example at 1080 px wide: a down at x 100 (edge 108)
 * is tracked, and a release at x 500 with dy 50 gives dx 400 > 360, so back is triggered.
 */
package com.dh.flash.game.base;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * A BaseActivity whose screen closes with a swipe to the right that starts near the left edge.
 */
public abstract class SwipeBackActivity<T extends BasePresenter> extends BaseActivity<T> {

    private float downX;
    private float downY;
    private boolean tracking;
    private VelocityTracker velocityTracker;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int edge = getResources().getDisplayMetrics().widthPixels / 10;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                tracking = downX <= edge;
                if (tracking) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    float dx = ev.getRawX() - downX;
                    float dy = Math.abs(ev.getRawY() - downY);
                    boolean fling = velocityTracker.getXVelocity()
                            > ViewConfiguration.get(this).getScaledMinimumFlingVelocity();
                    stopTracking();
                    if (dx > dy && (dx > getResources().getDisplayMetrics().widthPixels / 3 || fling)) {
                        onBackPressedSupport();
                        // Consumes the release, so the views below never receive this up event.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                break;
        }
        // Every other event, tracked or not, still reaches the views as usual.
        return super.dispatchTouchEvent(ev);
    }

    private void stopTracking() {
        tracking = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }
}
