/*
 * Each screen registers itself with App right after super.onCreate and unregisters in onDestroy,
 * so the registration lasts as long as the screen does. Subclasses assign mPresenter and unbinder
 * themselves, and onDestroy accepts either one being null. Back presses always pass through
 * onBackPressedSupport, so a subclass overrides that method to change back behaviour.
 */
package com.dh.flash.game.base;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dh.flash.game.app.App;

import butterknife.Unbinder;

/**
 * Common base of the app's screens: registers with App, holds the presenter and the Butter Knife
 * binding, and releases both when the screen is destroyed.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    protected T mPresenter;
    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().registerActivity(this);
    }

    /**
     * Empty hooks that nothing in this class calls; a subclass that needs them must call them
     * itself.
     */
    protected void initView() {
    }

    protected void initEvent() {
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the window's other flags as they
     * were; nothing changes until setAttributes writes the params back.
     */
    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        App.getInstance().unregisterActivity(this);
    }
}
