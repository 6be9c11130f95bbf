/*
 * Defines the calls between the followed-prefectures screen and its presenter. The view shows a
 * first page and later pages of prefecture details, marks a follow at a list position, or reports
 * a network failure. The presenter exposes only load-more.
 */
package com.dh.flash.game.presenter.contract;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.base.BaseView;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;

/**
 * Contract between the followed-prefectures screen and its presenter.
 */
public interface MyMoreAttentionContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();
        void showContent(GetPrefectureDetailsInfo res);
        void showMoreContent(GetPrefectureDetailsInfo res);
        void attentionSuccess(GetPrefectureDetailsInfo.MyBean myBean, int position);
        void connectNetFailed();
    }

    interface Presenter extends BasePresenter {
        void onLoadMore();
    }
}
