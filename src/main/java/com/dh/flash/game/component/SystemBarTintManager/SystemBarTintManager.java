/*
 * Chooses one of two paths by API level. On 19 and 20 with a translucent status bar, the
 * constructor adds a hidden view the height of the status bar at the top of the decor view.
 * Enabling shows that view and the colour paints it. On 21 and later no view is added, and
 * applyWindowColor sets the window's status bar colour once both enabling and a colour have been
 * given, in either order.
 */
package com.dh.flash.game.component.SystemBarTintManager;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色
 * API 21+ 直接设置窗口的状态栏颜色；API 19/20 在透明状态栏下，
 * 往 DecorView 顶部加一个状态栏高度的着色 View。更低版本无法着色，不做处理。
 */
public class SystemBarTintManager {

    private final Window mWindow;
    private View mStatusBarTintView;
    private boolean mStatusBarTintEnabled;
    /**
     * Null until a colour resource is set.
     */
    private Integer mStatusBarColor;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
        // Checked only here, so the translucent flag must already be set when this object is
        // built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && (mWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            ViewGroup decorView = (ViewGroup) mWindow.getDecorView();
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            mStatusBarTintView.setVisibility(View.GONE);
            decorView.addView(mStatusBarTintView);
        }
    }

    /**
     * 是否启用状态栏着色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        applyWindowColor();
    }

    /**
     * 设置状态栏颜色
     *
     * @param res 颜色资源 id
     */
    public void setStatusBarTintResource(int res) {
        int color = mWindow.getContext().getResources().getColor(res);
        mStatusBarColor = color;
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        }
        applyWindowColor();
    }

    private void applyWindowColor() {
        // Example: setStatusBarTintEnabled(true) returns here while no colour is set, and the
        // later setStatusBarTintResource call applies the colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || !mStatusBarTintEnabled || mStatusBarColor == null) {
            return;
        }
        // 透明状态栏会盖住 statusBarColor，需清掉并由窗口绘制状态栏背景
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(mStatusBarColor);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            // Looked up from the platform's own dimension; an id of 0 means it was not found.
            return res.getDimensionPixelSize(id);
        }
        // Falls back to 25 dp rounded to nearest: density 1.5 gives 37.5 + 0.5, which is 38 px.
        return (int) (25 * res.getDisplayMetrics().density + 0.5f);
    }
}
