/*
 * Defines the calls between the comment details screen and its presenter. The presenter refreshes,
 * pages, toggles the sort order, opens the comment, report and delete screens, and builds the
 * header. The view renders post data for a request type, the title, the hot-or-time label, a popup
 * anchored on a view, and the header comment, and reports network failures.
 */
package com.dh.flash.game.presenter.contract;

import android.content.Context;

import com.dh.flash.game.base.BasePresenter;
import com.dh.flash.game.base.BaseView;
import com.dh.flash.game.model.bean.CommentOneItemInfo;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;

/**
 * Contract between the comment details screen and its presenter.
 */
public interface CommentDetailsContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();
        void setPostData(GetPostDetailsInfo getPostDetailsInfo, int reqType);
        void setTitle(String title);
        void setHotOrTime(String hotOrTime);
        void showPopupWindow(android.view.View v, boolean isMyself);
        void setHeadView(CommentOneItemInfo commentOneItemInfo);
        void connectNetFailed();
    }

    interface Presenter extends BasePresenter {
        void onRefresh();
        void onLoadMore();
        void go2CommentActivity(Context context);
        void sortClick();
        void moreFunction(android.view.View view);
        void go2popCommentActivity(Context context);
        void go2popDeleteCommentActivity(Context context);
        void setHeaderView();
    }
}
