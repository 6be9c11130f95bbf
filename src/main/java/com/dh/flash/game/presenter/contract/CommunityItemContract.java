package com.dh.flash.game.presenter.contract;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;

/**
 * Contract between one community feed tab and its presenter; the view is told its tag along with
 * the presenter.
 */
public interface CommunityItemContract {
    /**
     * This is not a BaseView: setPresenter also carries the tag that identifies this feed tab.
     */
    interface View {
        void setPresenter(Presenter presenter, String tag);
        void showError(String msg);
        boolean isActive();
        void showContent(GetCommunityHomeInfo data, String flag);
        void showMoreContent(GetCommunityHomeInfo data);
        void refreshFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        void onRefresh();
        void onLoadMore();
    }
}
