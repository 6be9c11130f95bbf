package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.HomeGameRes;
import com.dh.flash.game.ui.adapter.viewholder.RecommendViewHolder;
import com.jude.easyrecyclerview.a.e;

/**
 * 推荐页列表adapter
 */

public class RecommendAdapter extends e<HomeGameRes.ListBean> {

    private Context mContext;

    public RecommendAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public com.jude.easyrecyclerview.a.a_2 OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(parent, mContext);
    }

}
