/*
 * Defines the calls between the recommend tab and its presenter. The presenter refreshes and loads
 * more. The view receives game lists, video content with a banner, local little games, the
 * record-or-recommend block and app update info. It can also stop its refresh and load-more
 * indicators, report a refresh failure, show a message, or pause its banner.
 */
package com.dh.flash.game.presenter.contract;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.base.BaseView;
import com.dh.flash.game.model.bean.AppUpdateInfo;
import com.dh.flash.game.model.bean.HomeGameRes;
import com.dh.flash.game.model.bean.HomeRecordOrRecommendInfo;
import com.dh.flash.game.model.bean.KDHomePageBanner;
import com.dh.flash.game.model.bean.VideoRes;

import java.util.List;

/**
 * Contract between the recommend tab and its presenter.
 */
public interface RecommendContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();
        void showContent(HomeGameRes homeGames);
        void showMoreContent(HomeGameRes homeGames);
        void showMovieContent(VideoRes videoRes, KDHomePageBanner homeBanner);
        void showLocalLittleGame(KDHomePageBanner homePageBanner, List<HomeGameRes.ListBean> list);
        void stopRefreshAndLoadingMore();
        void setRecordRecommend(HomeRecordOrRecommendInfo homeRecordOrRecommendInfo);
        void downLoadNewVersion(AppUpdateInfo appUpdateInfo);
        void refreshFaild(String message);
        void showMessage(String message);
        void stopBanner(boolean stop);
    }

    interface Presenter extends BasePresenter {
        void onRefresh();
        void onLoadMore();
    }
}
