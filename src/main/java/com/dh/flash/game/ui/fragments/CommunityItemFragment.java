/*
 * A fragment for one community list tab that creates a CommunityItemPresenter once, the first time
 * it is both visible to the user and has its view. It uses the same setUserVisibleHint and
 * initView pair, guarded by the isLoad flag, as the other lazy fragments here.
 */
package com.dh.flash.game.ui.fragments;

import android.view.LayoutInflater;

import butterknife.BindView;

import com.dh.flash.game.R;
import com.dh.flash.game.base.BaseFragment;
import com.dh.flash.game.presenter.CommunityItemPresenter;
import com.dh.flash.game.ui.view.CommunityItemView;

public class CommunityItemFragment extends BaseFragment {

    /**
     * Makes repeated initData calls do nothing once the presenter exists.
     */
    private boolean isLoad = false;

    @BindView(R.id.one_view)
    CommunityItemView oneView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible()){
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    
    private void initData() {
        if (!isLoad) {
            isLoad = true;
            // The default tag, used when the arguments have no "tag" key. getArguments() itself
            // must be non-null.
            String tag = "最新";
            if (getArguments().containsKey("tag")) {
                tag = getArguments().getString("tag");
            }
            mPresenter = new CommunityItemPresenter(oneView, getContext(), tag);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_community_item;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        if (getUserVisibleHint()){
            initData();
        }
    }

    @Override
    protected void lazyFetchData() {

    }
}
