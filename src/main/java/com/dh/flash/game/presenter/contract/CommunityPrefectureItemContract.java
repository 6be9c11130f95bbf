package com.dh.flash.game.presenter.contract;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;

/**
 * Contract between the community prefecture tab and its presenter; the view is told its tag along
 * with the presenter.
 */
public interface CommunityPrefectureItemContract {
    /**
     * This is not a BaseView: setPresenter also carries the tag of this tab, as the contract
     * comment says.
     */
    interface View {
        void setPresenter(Presenter presenter, String tag);
        void showError(String msg);
        boolean isActive();
        void showContent(GetPrefectureDetailsInfo dataInfo);
        void showMoreContent(GetPrefectureDetailsInfo dataInfo);
        /**
         * The view is told which entry changed and where it sits in the list.
         */
        void attentionSuccess(GetPrefectureDetailsInfo.TopicBean topicBean, int position);
        void scrollToTop();
        void refreshFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        void onRefresh();
        void onLoadMore();
        void lateScrollToTop();
    }
}
