package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.ui.adapter.viewholder.CommunityPrefectureViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CommunityPrefectureAdapter extends RecyclerArrayAdapter<GetPrefectureDetailsInfo.TopicBean> {

    private Context mContext;

    public CommunityPrefectureAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every topic row uses the same holder regardless of viewType. The context is kept to pass
        // to each holder.
        return new CommunityPrefectureViewHolder(parent, mContext);
    }
}
