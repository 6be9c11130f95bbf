package com.dh.flash.game.presenter.contract;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.model.bean.WebViewInfo;

/**
 * Contract between a web view tab and its presenter; the view is given its page info along with
 * the presenter.
 */
public interface MainItemContract {
    /**
     * This is not a BaseView, because the presenter arrives together with the page info this tab
     * shows.
     */
    interface View {
        void setPresenter(Presenter presenter, WebViewInfo webViewInfo);
        void showError(String msg);
        boolean isActive();
    }

    interface Presenter extends BasePresenter {
    }
}
