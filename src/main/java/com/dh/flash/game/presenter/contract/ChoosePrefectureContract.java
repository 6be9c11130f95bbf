/*
 * Defines the calls between the choose-prefecture screen and its presenter. The presenter loads a
 * first page for a given type and further pages on request. The view shows lists of topic beans or
 * reports a network failure.
 */
package com.dh.flash.game.presenter.contract;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.base.BaseView;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;

import java.util.List;

/**
 * Contract between the choose-prefecture screen and its presenter.
 */
public interface ChoosePrefectureContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();
        void showContent(List<GetPrefectureDetailsInfo.TopicBean> list);
        void showMoreContent(List<GetPrefectureDetailsInfo.TopicBean> list);
        void connectNetFailed();
    }

    interface Presenter extends BasePresenter {
        void loadData(int type);
        void onLoadMore();
    }
}
