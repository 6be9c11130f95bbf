package com.dh.flash.game.presenter.contract;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.base.BaseView;

/**
 * Contract between the community tab and its presenter.
 */
public interface CommunityContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();
    }

    /**
     * The presenter adds no calls beyond BasePresenter.
     */
    interface Presenter extends BasePresenter {
    }
}
