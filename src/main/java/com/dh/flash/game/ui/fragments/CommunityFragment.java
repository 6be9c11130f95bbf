/*
 * A fragment for a community web page that creates its presenter lazily, once, when it is both
 * shown to the user and has its view. setUserVisibleHint covers the case where the fragment
 * becomes visible after its view exists. initView covers the case where it is already marked
 * visible when the view is created. Both call initData, and the isLoad flag turns any later call
 * into a no-op. initData copies whichever known argument keys are present into a WebViewInfo and
 * passes it, with the bound view, to CommunityPresenter.
 */
package com.dh.flash.game.ui.fragments;

import android.view.LayoutInflater;

import butterknife.BindView;

import com.dh.flash.game.R;
import com.dh.flash.game.base.BaseFragment;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.presenter.CommunityPresenter;
import com.dh.flash.game.ui.view.CommunityView;
import com.dh.flash.game.utils.LOG;

public class CommunityFragment extends BaseFragment {
    private static final String TAG = "CommunityFragment";
    /**
     * Set by the first initData call so that the presenter is built only once per fragment
     * instance.
     */
    private boolean isLoad = false;

    @BindView(R.id.one_view)
    CommunityView oneView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false before the view is attached, so a hint that arrives too early is
        // ignored here and handled by initView instead.
        if (isVisibleToUser && isVisible()){
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initData() {
        // Logs a timing mark each time initData is reached, even when the isLoad check then skips
        // setup.
        LOG.logTime(TAG,"AppTestTime.CommunityFragment.社区.initData");
        if (!isLoad) {
            isLoad = true;
            WebViewInfo webViewInfo = new WebViewInfo();
            // getArguments() must be non-null here. A missing key leaves that WebViewInfo field at
            // its default value.
            if (getArguments().containsKey("tag")) {
                webViewInfo.tag = getArguments().getString("tag");
            }
            if (getArguments().containsKey("url")) {
                webViewInfo.url = getArguments().getString("url");
            }
            if (getArguments().containsKey("title")) {
                webViewInfo.title = getArguments().getString("title");
            }
            if (getArguments().containsKey("isFullScreen")) {
                webViewInfo.isFullScreen = getArguments().getBoolean("isFullScreen");
            }
            if (getArguments().containsKey("isShowMoreBtn")) {
                webViewInfo.isShowMoreBtn = getArguments().getBoolean("isShowMoreBtn");
            }
            if (getArguments().containsKey("isLandscape")) {
                webViewInfo.isLandscape = getArguments().getBoolean("isLandscape");
            }
            if (getArguments().containsKey("isDHLogin")) {
                webViewInfo.isDHLogin = getArguments().getBoolean("isDHLogin");
            }
            if (getArguments().containsKey("activityId")) {
                webViewInfo.activityId = getArguments().getString("activityId");
            }
            // mPresenter is inherited from BaseFragment.
            mPresenter = new CommunityPresenter(oneView, getContext(), webViewInfo);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_community_view;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Handles a fragment that is already marked visible when its view is created, because the
        // earlier visibility hint was skipped.
        if (getUserVisibleHint()){
            initData();
        }
    }

    @Override
    protected void lazyFetchData() {

    }


}
