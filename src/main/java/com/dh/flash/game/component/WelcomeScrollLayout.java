/*
 * Children are placed side by side, each at its measured width, and pages are shown by moving the
 * scroll offset. Drags scroll the content directly. On release a fast fling moves one page and a
 * slower release snaps to the nearest page, animated by the Scroller through computeScroll. Page
 * offsets are index times this layout's width, so pages line up only when each child is as wide as
 * the layout.
 */
package com.dh.flash.game.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 首次打开的引导页：子 View 横向排成一页一页，左右滑动翻页。
 */
public class WelcomeScrollLayout extends ViewGroup {

    /**
     * In pixels per second, the units computeCurrentVelocity(1000) gives; not scaled by screen
     * density.
     */
    private static final int SNAP_VELOCITY = 600;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private int currentScreen;
    private float lastMotionX;

    public WelcomeScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets this layout's own specs.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    /**
     * 滚动到第 whichScreen 页。
     */
    public void snapToScreen(int whichScreen) {
        // Clamps to a valid page: with 5 children, 7 becomes 4 and -1 becomes 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // Duration equals the distance: going from scrollX 300 to page 1 at width 1080 is a delta
        // of 780 px over 780 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        currentScreen = whichScreen;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps frames coming until the Scroller finishes.
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Downs are never intercepted, so children still get taps. A move is taken over once it
        // strays more than 8 dp from the down (16 px at density 2), and onTouchEvent goes on from
        // the x recorded here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastMotionX = ev.getX();
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - lastMotionX) > getResources().getDisplayMetrics().density * 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (lastMotionX - x);
                lastMotionX = x;
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    // Nearest page: at width 1080, scrollX 600 gives 1140 / 1080 = 1 and scrollX
                    // 500 gives 0. max keeps the divisor at least 1 before layout.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }
}
