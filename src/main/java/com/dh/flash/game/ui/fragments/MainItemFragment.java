/*
 * A fragment for a main-screen page that creates a MainItemPresenter once, the first time it is
 * visible to the user and its view is ready. setUserVisibleHint covers pages that become visible
 * later, and initView covers pages already visible at creation. Both call initData, which the
 * isLoad flag limits to a single run. initData copies each known argument key that is present into
 * a WebViewInfo, then passes it with the bound view to the presenter.
 */
package com.dh.flash.game.ui.fragments;

import android.view.LayoutInflater;

import butterknife.BindView;

import com.dh.flash.game.R;
import com.dh.flash.game.base.BaseFragment;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.presenter.MainItemPresenter;
import com.dh.flash.game.ui.view.MainItemView;

public class MainItemFragment extends BaseFragment{

    /**
     * Set on the first initData call; later calls return without rebuilding the presenter.
     */
    private boolean isLoad = false;

    @BindView(R.id.one_view)
    MainItemView oneView;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Ignored until the view is attached, because isVisible() is false before then; initView
        // catches that case.
        if (isVisibleToUser && isVisible()){
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initData() {
        if (!isLoad){
            isLoad =true;
            WebViewInfo webViewInfo = new WebViewInfo();
            // getArguments() must be non-null. Keys that are absent keep WebViewInfo's default
            // values.
            if (getArguments().containsKey("tag")){
                webViewInfo.tag = getArguments().getString("tag");
            }
            if (getArguments().containsKey("url")){
                webViewInfo.url = getArguments().getString("url");
            }
            if (getArguments().containsKey("title")){
                webViewInfo.title = getArguments().getString("title");
            }
            if (getArguments().containsKey("isFullScreen")){
                webViewInfo.isFullScreen = getArguments().getBoolean("isFullScreen");
            }
			if (getArguments().containsKey("isShowMoreBtn")){
				webViewInfo.isShowMoreBtn = getArguments().getBoolean("isShowMoreBtn");
			}
            if (getArguments().containsKey("isLandscape")){
                webViewInfo.isLandscape = getArguments().getBoolean("isLandscape");
            }
            if (getArguments().containsKey("isDHLogin")){
                webViewInfo.isDHLogin = getArguments().getBoolean("isDHLogin");
            }
            if (getArguments().containsKey("activityId")){
                webViewInfo.activityId = getArguments().getString("activityId");
            }
            // Assigns the presenter field inherited from BaseFragment.
            mPresenter = new MainItemPresenter(oneView, getContext() ,webViewInfo);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main_item;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Runs setup when the fragment was already marked visible as its view was created.
        if (getUserVisibleHint()){
            initData();
        }
    }

    @Override
    protected void lazyFetchData() {

    }

}
