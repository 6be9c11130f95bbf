/*
 * Connects a MainItemView to its layout, with the same approach as the other binder in this
 * package. Required views (a web view, title bar, close, more, refresh and back controls, a
 * progress bar and error page views) are looked up by id and stored in the target's fields. Five
 * of them get debounced listeners that forward to target.onClick. unbind clears the fields,
 * removes those listeners and refuses a second call.
 */
package com.dh.flash.game.ui.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.component.x5utils.X5WebView;

public class MainItemView_ViewBinding<T extends MainItemView> implements Unbinder {
    protected T target;

    private View titleBarClickView;
    private View rlClosePageClickView;
    private View rlMoreBtnClickView;
    private View rlRefreshBtnClickView;
    private View rlBackClickView;
    /**
     * Each required lookup throws if its id is absent from source, so every view listed here must
     * exist in the layout passed in.
     */
    public MainItemView_ViewBinding(final T target, View source) {
        this.target = target;

        // The web view is fetched as X5WebView, so the layout must declare that type at
        // info_webview or the cast fails.
        target.infoWebView = Utils.findRequiredViewAsType(source, R.id.info_webview, "field 'infoWebView'", X5WebView.class);
        View view;
        // The title bar is both a field and a click source, so the same view object is stored in
        // rlTitleBar and kept as titleBarClickView.
        view = Utils.findRequiredView(source, R.id.title_bar, "field 'rlTitleBar' and method 'onClick'");
        target.rlTitleBar = Utils.castView(view, R.id.title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        titleBarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Close, more and refresh follow the same pattern: field, tracked click view and debounced
        // forward to onClick.
        view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClosePage' and method 'onClick'");
        target.rlClosePage = Utils.castView(view, R.id.rl_close, "field 'rlClosePage'", RelativeLayout.class);
        rlClosePageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title text, progress bar, error page and error message are fields only; they get no
        // listener and are not tracked for unbind.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitleName'", TextView.class);
        target.myBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.rl_more_btn, "field 'rlMoreBtn' and method 'onClick'");
        target.rlMoreBtn = Utils.castView(view, R.id.rl_more_btn, "field 'rlMoreBtn'", RelativeLayout.class);
        rlMoreBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_refresh_btn, "field 'rlRefreshBtn' and method 'onClick'");
        target.rlRefreshBtn = Utils.castView(view, R.id.rl_refresh_btn, "field 'rlRefreshBtn'", RelativeLayout.class);
        rlRefreshBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlErrorPage = Utils.findRequiredViewAsType(source, R.id.rl_error_page, "field 'rlErrorPage'", RelativeLayout.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        // Back has no field in MainItemView and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        rlBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.infoWebView = null;
        target.rlTitleBar = null;
        target.rlClosePage = null;
        target.tvTitleName = null;
        target.myBar = null;
        target.rlMoreBtn = null;
        target.rlRefreshBtn = null;
        target.rlErrorPage = null;
        target.tvErrorMessage = null;

        // Listeners are detached before the references are dropped, so clicks after unbinding
        // never reach the target.
        titleBarClickView.setOnClickListener(null);
        titleBarClickView = null;
        rlClosePageClickView.setOnClickListener(null);
        rlClosePageClickView = null;
        rlMoreBtnClickView.setOnClickListener(null);
        rlMoreBtnClickView = null;
        rlRefreshBtnClickView.setOnClickListener(null);
        rlRefreshBtnClickView = null;
        rlBackClickView.setOnClickListener(null);
        rlBackClickView = null;

        this.target = null;
    }
}
