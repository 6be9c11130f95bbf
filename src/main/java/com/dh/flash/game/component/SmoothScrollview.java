/*
 * ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically more than the system touch slop since the press. Horizontal movement alone is not
 * intercepted here and is left to ScrollView's own decision.
 */
package com.dh.flash.game.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class SmoothScrollview extends ScrollView {

  /**
   * 用户在屏幕上按下点
   */
  private int downX, downY;

  /**
   * 将手指在屏幕上的滑动距离转化成相对应滑动距离的阈值
   */
  private int mTouchSlop;

  public SmoothScrollview(Context context) {
    super(context);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    mTouchSlop = configuration.getScaledTouchSlop();
  }

  public SmoothScrollview(Context context, AttributeSet attrs) {

    super(context, attrs);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    mTouchSlop = configuration.getScaledTouchSlop();
  }

  public SmoothScrollview(Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    mTouchSlop = configuration.getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Raw screen coordinates are used, so the measured distance does not depend on the view's
        // own scroll offset.
        downX = (int) event.getRawX();
        downY = (int) event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:

        int moveY = (int) (event.getRawY());
        // With a slop of 16 px, a 17 px drag up or down returns true, and the children then
        // receive a cancel event.
        if (Math.abs(moveY - downY) > mTouchSlop) {
          return true;
        }
        break;
    }

    return super.onInterceptTouchEvent(event);
  }
}
