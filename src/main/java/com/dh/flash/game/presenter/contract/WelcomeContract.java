/*
 * Declares the presenter and view pair for a start screen: the presenter loads the welcome data
 * and handles the advert tap, and the view shows the content, a skip countdown, a logo, and moves
 * on to the main screen.
 */
package com.dh.flash.game.presenter.contract;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.base.BaseView;

public interface WelcomeContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();
        void setSkipTime(int skipTime);
        void showContent(String url, String jumpUrl, boolean isJump);
        void jumpToMain();
        void closeWelcomeActivity();
        void showFirstLogo();
    }

    interface Presenter extends BasePresenter {
        void getWelcomeData();
        void gotoAdvertisement();
    }
}
