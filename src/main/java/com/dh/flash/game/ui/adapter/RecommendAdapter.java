/*
 * Lists HomeGameRes.ListBean games on the recommend page in a RecyclerArrayAdapter. Each row is
 * built and filled by RecommendViewHolder.
 */
package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.HomeGameRes;
import com.dh.flash.game.ui.adapter.viewholder.RecommendViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 推荐页列表adapter
 */

public class RecommendAdapter extends RecyclerArrayAdapter<HomeGameRes.ListBean> {

    private Context mContext;

    public RecommendAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every row, and viewType is ignored.
        return new RecommendViewHolder(parent, mContext);
    }

}
