/*
 * A fragment for the community prefecture tab that creates its CommunityPrefectureItemPresenter
 * once. Creation happens the first time the fragment is visible with its view ready, reached
 * through setUserVisibleHint or initView and guarded by isLoad.
 */
package com.dh.flash.game.ui.fragments;

import android.view.LayoutInflater;

import butterknife.BindView;

import com.dh.flash.game.R;
import com.dh.flash.game.base.BaseFragment;
import com.dh.flash.game.presenter.CommunityPrefectureItemPresenter;
import com.dh.flash.game.ui.view.CommunityPrefectureItemView;

public class CommunityPrefectureItemFragment extends BaseFragment {

    private boolean isLoad = false;

    @BindView(R.id.one_view)
    CommunityPrefectureItemView oneView;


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
            // The tag passed to the presenter is fixed, so, unlike its sibling fragments, this one
            // reads no arguments.
            mPresenter = new CommunityPrefectureItemPresenter(oneView, getContext(), "专区");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_community_prefecture_item;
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
