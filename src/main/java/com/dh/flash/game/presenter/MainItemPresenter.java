/*
 * Binds a main-item view to this presenter, passing along the WebViewInfo it receives, and
 * registers the presenter with EventBus. No request is made.
 */
package com.dh.flash.game.presenter;

import android.content.Context;

import com.dh.flash.game.base.RxPresenter;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.presenter.contract.MainItemContract;
import com.dh.flash.game.utils.StringUtils;

import org.simple.eventbus.EventBus;

public class MainItemPresenter extends RxPresenter implements MainItemContract.Presenter{
    final MainItemContract.View mContract;
    Context mContext;

    private static final String TAG = "MainItemPresenter";

    public MainItemPresenter(MainItemContract.View contract, Context context, WebViewInfo item) {
        mContract = StringUtils.checkNotNull(contract);
        // Unlike CommunityPresenter, this presenter hands the item to the view together with
        // itself.
        mContract.setPresenter(this, item);
        mContext = context;
        EventBus.getDefault().register(this);
    }
}
