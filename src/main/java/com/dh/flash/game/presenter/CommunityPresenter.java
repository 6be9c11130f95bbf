/*
 * Binds a community view to this presenter and registers the presenter with EventBus. The
 * WebViewInfo argument is not read, and no request is made.
 */
package com.dh.flash.game.presenter;

import android.content.Context;

import com.dh.flash.game.base.RxPresenter;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.presenter.contract.CommunityContract;
import com.dh.flash.game.utils.StringUtils;

import org.simple.eventbus.EventBus;

public class CommunityPresenter extends RxPresenter implements CommunityContract.Presenter{
    final CommunityContract.View mContract;
    Context mContext;
    private static final String TAG="CommunityPresenter";
    public CommunityPresenter(CommunityContract.View contract, final Context context, WebViewInfo item) {
        mContract = StringUtils.checkNotNull(contract);
        mContract.setPresenter(this);
        mContext = context;
        // Registration happens in the constructor, so the instance is on the bus as soon as it is
        // built.
        EventBus.getDefault().register(this);
    }
}
