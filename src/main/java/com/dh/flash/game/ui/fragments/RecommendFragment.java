/*
 * A fragment whose presenter is created eagerly in initView, with no visibility check. Loading
 * happens in lazyFetchData, which needs initView to have run first so that mPresenter is a
 * RecommendPresenter.
 */
package com.dh.flash.game.ui.fragments;

import android.view.LayoutInflater;

import butterknife.BindView;

import com.dh.flash.game.R;
import com.dh.flash.game.base.BaseFragment;
import com.dh.flash.game.presenter.RecommendPresenter;
import com.dh.flash.game.ui.view.RecommendView;

public class RecommendFragment extends BaseFragment{

    @BindView(R.id.one_view)
    RecommendView oneView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        mPresenter = new RecommendPresenter(oneView, getContext());
    }

    /**
     * Casts mPresenter to RecommendPresenter and calls onRefresh on it.
     */
    @Override
    protected void lazyFetchData() {
        ((RecommendPresenter)mPresenter).onRefresh();
    }

}
